/*
 * Shows the saved images in a three-column grid and lets the user open or delete them.
 * onCreateView sets up the host's action bar, then starts LoadFilesRunnable on a new thread; that
 * runnable lists BitmapLoader's directory into galleryItems, newest first, and posts
 * UpdateViewRunnable to the UI thread. UpdateViewRunnable switches between the empty text and the
 * grid and attaches the GalleryAdapter once. GalleryItemListener opens ShareFragment for a tapped
 * item and shows or hides the delete action from the adapter's selection, and
 * DeleteConfirmListener removes the selected files and then hides that action again.
 */
package app.collage.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import app.gallery.GalleryListener;
import app.util.BitmapLoader;
import app.preframe.GalleryItem;
import app.ui.activity.AdActivity;
import app.ui.adapter.GalleryAdapter;
import co.valtator.underware.selfiecamera.Activitys.SubActivity;
import co.valtator.underware.selfiecamera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GalleryFragment extends Fragment {

    public RecyclerView recyclerView;

    public TextView emptyView;
    public GalleryAdapter adapter;
    /**
     * Written by the loader thread and read by the adapter on the UI thread. On reload the same
     * list object is cleared rather than replaced.
     */
    public ArrayList<GalleryItem> galleryItems;
    /**
     * These runnables and the listener are created once with the fragment and reused each time the
     * view is created.
     */
    public Runnable loadFilesTask = new LoadFilesRunnable();
    public GalleryListener itemListener = new GalleryItemListener();
    public Runnable updateViewTask = new UpdateViewRunnable();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_gallery, container, false);
        ButterKnife.bind(this, view);
        ((AdActivity) getActivity()).getSupportActionBar().show();
        ((AdActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AdActivity) getActivity()).getSupportActionBar().setTitle(R.string.myworks);
        ((AdActivity) getActivity()).setDoneItemVisible(false);
        ((AdActivity) getActivity()).setDeleteItemVisible(false);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.txtEmpty);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Listing the files runs off the UI thread, and a new thread is started each time the view
        // is created.
        new Thread(loadFilesTask).start();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
    }

    public class DeleteConfirmListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Each selected item is dropped from BitmapLoader, from galleryItems and from storage,
            // and the adapter is notified after every removal.
            ArrayList<GalleryItem> selectedItems = adapter.selectedItems;
            for (GalleryItem galleryItem : selectedItems) {
                BitmapLoader.getInstance().removeFile(galleryItem.path);
                galleryItems.remove(galleryItem);
                adapter.notifyDataSetChanged();
                BitmapLoader.getInstance().deleteFile(getActivity().getContentResolver(), new File(galleryItem.path));
            }
            selectedItems.clear();
            ((GalleryItemListener) itemListener).onItemLongClick(null);
        }
    }

    public class DateComparator implements Comparator {

        @Override
        public int compare(Object obj, Object obj2) {
            // Sorts by lastModified, newest first: items stamped 2000 and 1000 give a diff of
            // 1000, so -1 puts the 2000 item ahead. Returning only the sign avoids casting a long
            // difference to int.
            long diff = ((GalleryItem) obj).getLastModified() - ((GalleryItem) obj2).getLastModified();
            if (diff > 0) {
                return -1;
            }
            if (diff < 0) {
                return 1;
            }
            return 0;
        }
    }

    public class UpdateViewRunnable implements Runnable {

        @Override
        public void run() {
            // Does nothing at all when getActivity() is null.
            if (getActivity() != null) {
                if (galleryItems == null || galleryItems.size() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // The adapter is created and attached only once. Later runs call adapter.notifyDataSetChanged() on
                // the existing adapter instead.
                if (adapter == null) {
                    adapter = new GalleryAdapter(getActivity(), galleryItems, itemListener);
                }
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public class GalleryItemListener implements GalleryListener {

        public void onItemClick(Object obj) {
            GalleryItem galleryItem = (GalleryItem) obj;
            Bundle bundle = new Bundle();
            int i = 0;
            // Looks up the tapped item by path; if none matches, i stays 0 and the first item's
            // path is used.
            for (int i2 = 0; i2 < galleryItems.size(); i2++) {
                if (galleryItems.get(i2).path.equals(galleryItem.path)) {
                    i = i2;
                    break;
                }
            }
            String str = galleryItems.get(i).path;
            bundle.putParcelableArrayList("list", galleryItems);
            if (str != null) {
                ((AdActivity) getActivity()).startSubActivity(ShareFragment.class.getName(), ShareFragment.createArguments(str));
            }
        }

        public void onItemLongClick(Object obj) {
            AdActivity activity;
            // A null or empty selection hides the delete action, and any selected item shows it.
            if (adapter.selectedItems == null || adapter.selectedItems.size() == 0) {
                // The cast requires getActivity() to be a SubActivity, even though the field type is
                // AdActivity.
                activity = (SubActivity) getActivity();
                activity.setDeleteItemVisible(false);
                return;
            }
            activity = (SubActivity) getActivity();
            activity.setDeleteItemVisible(true);
        }
    }

    public class LoadFilesRunnable implements Runnable {

        @Override
        public void run() {
            // listFiles returns null if the directory cannot be listed, in which case galleryItems
            // is left empty.
            File[] listFiles = BitmapLoader.getInstance().getDirectory().listFiles();
            Log.e("CALL", "File Fro Gallery files :- " + listFiles);
            if (galleryItems == null) {
                galleryItems = new ArrayList<>();
            } else {
                galleryItems.clear();
            }
            if (listFiles != null) {
                for (int i = 0; i < listFiles.length; i++) {
                    String file = listFiles[i].toString();
                    Log.e("CALL", "File Fro Gallery path :- " + file);
                    // The id given to each GalleryItem is its index in listFiles, not its place
                    // after sorting. The list is re-sorted after every add, so it is in date order
                    // once the loop ends.
                    galleryItems.add(new GalleryItem(i, listFiles[i].lastModified(), file));
                    Collections.sort(galleryItems, new DateComparator());
                }
            }
            // The screen may have been left while the files were listed; then there is no host.
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(updateViewTask);
            }
        }
    }

}
