/*
 * Lists device images as albums and single photos and returns the chosen file paths to the calling
 * activity. The inherited loader thread fills photos and buckets from the media store, and its
 * 2002 message calls bindAdapter to show the album grid. Tapping an album calls showPhotos, which
 * swaps the same RecyclerView to a four-column photo grid. In multi-select mode, selections live
 * in the photo adapter's selectedPhotos list, which the selected strip, the remove listener and
 * onDoneClicked all read and change.
 */
package app.gallery.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.gallery.adapter.BucketAdapter;
import app.gallery.adapter.PhotoAdapter;
import app.gallery.adapter.SelectedPhotoAdapter;
import app.gallery.model.Bucket;
import app.gallery.model.PhotoItem;
import app.ui.helper.ItemCallback;
import app.util.LayerListFactory;
import co.valtator.underware.gallery.ui.GalleryActivity;
import co.valtator.underware.selfiecamera.R;

import java.util.ArrayList;

public class PhotoGalleryFragment extends BasePhotoFragment
{
    /**
     * The loader reads these columns by position (projection[0] to projection[8]), so reordering
     * them changes which value lands in each PhotoItem field.
     */
    public final String[] projection = new String[]{"_id", "_display_name", "datetaken", "_data", "bucket_display_name", "_size", "width", "height", "bucket_id"};

    /**
     * Written by the loader thread and read by bindAdapter when the 2002 message runs on the
     * handler's thread.
     */
    public ArrayList<PhotoItem> photos;
    public PhotoAdapter photoAdapter;
    public SelectedPhotoAdapter selectedAdapter;

    public GridLayoutManager photoLayoutManager;
    public GridLayoutManager bucketLayoutManager;
    public boolean multiSelect;
    /**
     * Holds the activity's maxSelectImages; a value of 1 makes a tap in multi-select mode finish
     * at once.
     */
    public int selectMode;

    public ArrayList<Bucket> buckets;

    public PhotoGalleryFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Casts the host activity, so this fragment can only be attached to a GalleryActivity.
        multiSelect = ((GalleryActivity) this.getActivity()).multiSelect;
        selectMode = ((GalleryActivity) this.getActivity()).maxSelectImages;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        bucketLayoutManager = new GridLayoutManager(getActivity(), 2);
        photoLayoutManager = new GridLayoutManager(getActivity(), 4);

        // The strip's height is a fraction of the screen width, e.g. 1080 px wide gives 1080 / 4.5
        // = 240 px.
        selectedList.getLayoutParams().height = (int) (uiHelper.getDisplayMetrics(getActivity()).widthPixels / 4.5f);
        selectedList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        selectedList.setVisibility(View.GONE);
        selectedContainer.setVisibility(View.GONE);

        // When the view is recreated, the fragment's existing adapters are attached again, so the
        // album grid shows before the next load finishes.
        if(bucketAdapter != null){
            photoList.setAdapter(bucketAdapter);
            }

        if(selectedAdapter != null){
            selectedList.setAdapter(selectedAdapter);
        }

        // Both the tick and the next button lead to the same done logic.
        doneEffect.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onDoneClicked();
            }
        });
        nextButton.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onDoneClicked();
            }
        });
    }


    @Override
    public void onPause(){
        super.onPause();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void bindAdapter()
    {
        // Only photos is checked; buckets come from grouping photos, so it is non-empty exactly
        // when photos is.
        if (photos != null && photos.size() > 0)
        {
            emptyText.setVisibility(View.GONE);
            photoList.setVisibility(View.VISIBLE);
            photoList.setLayoutManager(bucketLayoutManager);
            // On a reload, the existing adapter is reused and only its items are replaced, so its
            // click listener stays in place.
            if (bucketAdapter == null)
            {
                bucketAdapter = new BucketAdapter(getActivity(), buckets, new BucketClickListener());
            }
            else
            {
                bucketAdapter.items = buckets;
            }
            photoList.setAdapter(bucketAdapter);
            return;
        }
        emptyText.setVisibility(View.VISIBLE);
        photoList.setVisibility(View.GONE);
    }

    /**
     * Matches by path, not identity, and returns 0 when no path matches, the same value as a match
     * at the first position.
     */
    public final int indexOf(ArrayList<PhotoItem> files, PhotoItem file)
    {
        for (int i = 0; i < files.size(); i++)
        {
            if (files.get(i).path.equals(file.path))
            {
                return i;
            }
        }
        return 0;
    }

    public class BucketClickListener implements ItemCallback
    {
        @Override
        public void onItemClick(Object o)
        {
            // Opens the tapped album by passing its photo list to showPhotos.
            showPhotos(((Bucket) o).photos);
        }
    }

    @SuppressLint("WrongConstant")
    public final void showPhotos(final ArrayList<PhotoItem> files)
    {
        if (files != null && files.size() > 0)
        {
            Log.e("CALL", LayerListFactory.newBuilder("files.size() :- ").append(files.size()).toString());
            emptyText.setVisibility(View.GONE);
            photoList.setVisibility(View.VISIBLE);
            // The photo grid uses the same RecyclerView as the albums, so only the layout manager
            // and adapter change.
            photoList.setLayoutManager(photoLayoutManager);
            // The adapter and its click callback are created only for the first album opened;
            // later albums just replace its items.
            if (photoAdapter == null)
            {


                photoAdapter = new PhotoAdapter(getActivity(), files, new ItemCallback()
                    {
                        @Override
                        public void onItemClick(Object obj)
                        {
                            PhotoItem item = (PhotoItem) obj;
                            // The strip is refreshed before the single-pick case below can finish
                            // the activity.
                            updateSelectedStrip();
                            if (multiSelect)
                            {
                                // With a limit of one image, the first tap completes the selection
                                // without pressing done.
                                if (selectMode == 1)
                                {
                                    onDoneClicked();
                                }
                            }
                            else
                            {
                                Bundle bundle = new Bundle();
                                bundle.putInt("pos", indexOf(files, item));
                                bundle.putParcelableArrayList("list", files);
                            }
                        }
                    },
                    multiSelect);
            }
            else
            {
                photoAdapter.items = files;
            }
            photoAdapter.refreshPending = false;
            photoList.setAdapter(photoAdapter);
            return;
        }
        emptyText.setVisibility(View.VISIBLE);
        photoList.setVisibility(View.GONE);
    }


    @SuppressLint("WrongConstant")
    public final void updateSelectedStrip()
    {
        // The strip is used only when several images can be picked; it dereferences photoAdapter,
        // so it needs showPhotos to have run first.
        if (multiSelect && this.selectMode != 1)
        {
            ArrayList<PhotoItem> selected = photoAdapter.selectedPhotos;
            Log.e("CALL", "setSelectedAdapter() :- " + selected);
            int i;
            // The strip and its container show only while at least one photo is selected.
            if (selected != null && selected.size() != 0)
            {
                i = View.VISIBLE;
            }
            else
            {
                i = View.GONE;
            }
            selectedList.setVisibility(i);
            selectedContainer.setVisibility(i);
            if (selected != null)
            {
                if (selectedAdapter == null)
                {
                    // The strip adapter is made once and then fed the adapter's current selection
                    // list on each later call.
                    selectedAdapter = new SelectedPhotoAdapter(getActivity(), selected, new SelectionRemoveListener());
                    selectedList.setAdapter(selectedAdapter);
                    return;
                }
                selectedAdapter.items = selected;
                selectedAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onDoneClicked()
    {
        // In single-select mode this method does nothing.
        if (multiSelect)
        {
            if (photoAdapter == null || photoAdapter.selectedPhotos == null || photoAdapter.selectedPhotos.size() == 0)
            {
                uiHelper.showMessage(photoList, getString(R.string.select_images));
                return;
            }
            // The selection must reach exactSelectImages, e.g. with 3 required, two picks show the
            // count message and three or more return the result.
            if (photoAdapter == null || photoAdapter.selectedPhotos == null || photoAdapter.selectedPhotos.size() >= ((GalleryActivity) getActivity()).exactSelectImages)
            {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                ArrayList<String> photoPath = new ArrayList();
                for (int i = 0; i < photoAdapter.selectedPhotos.size(); i++)
                {
                    photoPath.add(photoAdapter.selectedPhotos.get(i).path);
                    Log.e("CALL", "Select Image Path :- " + photoPath);
                }
                // The caller receives plain file paths under "selected_images", in selection
                // order.
                bundle.putStringArrayList("selected_images", photoPath);
                intent.putExtras(bundle);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().supportFinishAfterTransition();
                return;
            }
            uiHelper.showMessage(photoList, String.format(getString(R.string.select_count_images), new Object[]{Integer.valueOf(((GalleryActivity) getActivity()).exactSelectImages)}));
        }
    }

    public class SelectionRemoveListener implements ItemCallback
    {
        @Override
        public void onItemClick(Object obj)
        {
            PhotoItem item = (PhotoItem) obj;
            item.selected = false;
            // PhotoItem does not override equals, so this removes the same object the adapter
            // holds, not a copy.
            photoAdapter.selectedPhotos.remove(item);
            updateSelectedStrip();
            // The action bar title falls back to the gallery name when the last selection is
            // removed, else it shows the remaining count.
            if (photoAdapter.selectedPhotos.size() == 0)
            {
                ((GalleryActivity) getActivity()).getSupportActionBar().setTitle(R.string.gallery);
            }
            else
            {
                ((GalleryActivity) getActivity()).getSupportActionBar().setTitle(String.format(getString(R.string.selected_count), new Object[]{Integer.valueOf(photoAdapter.selectedPhotos.size())}));
            }
            // Marks the grid for refresh so tiles drop their selected state before the redraw.
            photoAdapter.refreshPending = true;
            photoAdapter.notifyDataSetChanged();
        }
    }

}
