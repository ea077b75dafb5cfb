package app.gallery.fragment;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.collage.ui.AdFragment;
import app.gallery.adapter.BucketAdapter;
import app.gallery.model.Bucket;
import app.gallery.model.PhotoItem;
import app.util.DisplayHelper;
import app.util.LayerListFactory;
import co.valtator.underware.selfiecamera.Activitys.MainActivity;
import co.valtator.underware.selfiecamera.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Loads MediaStore images on a background thread, groups them into buckets and reports to the UI
 * through LoadHandler. PhotoLoader casts this fragment to PhotoGalleryFragment, so every concrete
 * subclass must be one.
 */
public abstract class BasePhotoFragment extends AdFragment
{
    public RecyclerView photoList;
    public RecyclerView selectedList;
    public RelativeLayout selectedContainer;
    public ImageView doneEffect, homeButton;
    public TextView titleText, emptyText, nextButton;
    public RelativeLayout toolbar;
    public ProgressBar progressBar;
    public ContentObserver contentObserver;
    public DisplayHelper uiHelper;
    public Handler handler;
    public Thread loaderThread;
    public BucketAdapter bucketAdapter;

    public abstract void bindAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.frag_photos, container, false);

        photoList = view.findViewById(R.id.recyclerView);

        doneEffect = view.findViewById(R.id.done_effect);
        nextButton = view.findViewById(R.id.next_bg);
        homeButton = view.findViewById(R.id.btn_home_back);
        titleText = view.findViewById(R.id.activity_title);
        homeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                getActivity().onBackPressed();
            }
        });
        toolbar = view.findViewById(R.id.toolbar);
        selectedList = view.findViewById(R.id.recyclerViewSelected);
        selectedContainer = view.findViewById(R.id.selected_view_photo);
        progressBar = view.findViewById(R.id.progressBar);
        emptyText = view.findViewById(R.id.txtNoItems);

        // Values other than 1, 2 and 3 leave the toolbar and strip as the layout defines them.
        switch (MainActivity.selectMode)
        {
            case 1:
                toolbar.setVisibility(View.GONE);
                break;

            case 2:
                titleText.setText("Collage Maker");
                toolbar.setVisibility(View.VISIBLE);
                selectedContainer.setVisibility(View.VISIBLE);
                break;

            case 3:
                titleText.setText("Auto Scrap");
                toolbar.setVisibility(View.VISIBLE);
                selectedContainer.setVisibility(View.VISIBLE);
                break;
        }
        return view;
    }

    @Override
    public void onStart()
    {
        super.mCalled = true;
        // The handler is created first because both the observer and the loader post through it.
        // It has no Looper argument, so it runs messages on the thread that calls onStart(), and
        // handleMessage touches views.
        this.handler = new LoadHandler();
        // onChange runs through the handler. Each change interrupts the previous loader and starts
        // a new one without waiting for it.
        this.contentObserver = new ContentObserver(this.handler)
        {
            @Override
            public void onChange(boolean selfChange)
            {
                BasePhotoFragment.restartLoading(BasePhotoFragment.this);
            }
        };
        // With notifyForDescendants true, notifications on single-item URIs below this one also
        // trigger a reload.
        getActivity().getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this.contentObserver);
        // Waits for any earlier loader to finish so that two loaders never fill photos and buckets
        // at the same time.
        stopLoaderThread();

        this.loaderThread = new Thread(new PhotoLoader());
        this.loaderThread.start();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // The loader is stopped before the handler is cleared, because a running loader calls
        // handler.obtainMessage(). Pending 2001 and 2002 messages are then dropped so none reaches
        // the views after onStop().
        stopLoaderThread();
        getActivity().getContentResolver().unregisterContentObserver(this.contentObserver);
        this.contentObserver = null;
        if (this.handler != null)
        {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    /**
     * Does not wait for the old loader, which may be inside its query: interrupted, it puts no lists
     * in the fragment.
     */
    public static void restartLoading(BasePhotoFragment fragment)
    {
        if (fragment.loaderThread != null)
        {
            fragment.loaderThread.interrupt();
        }
        fragment.loaderThread = new Thread(fragment.new PhotoLoader());
        fragment.loaderThread.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.uiHelper = DisplayHelper.getInstance();
    }

    /**
     * Interrupts the loader and joins it. If the calling thread is itself interrupted while
     * waiting, the exception is only logged and the old loader may still be running.
     */
    public final void stopLoaderThread()
    {
        if (this.loaderThread != null && this.loaderThread.isAlive())
        {
            this.loaderThread.interrupt();
            try
            {
                this.loaderThread.join();
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }

    public class PhotoLoader implements Runnable
    {
        public PhotoLoader()
        {
        }

        @Override
        public void run()
        {
            // 10 is THREAD_PRIORITY_BACKGROUND.
            android.os.Process.setThreadPriority(10);
            // The progress bar is shown only while no bucket adapter exists. Later reloads update
            // the lists without it.
            if (bucketAdapter == null)
            {
                Message message = handler.obtainMessage();
                Log.e("CALL", "Message 1 :- " + message);
                message.what = 2001;
                message.sendToTarget();
            }
            // Thread.interrupted() clears the flag. An interrupt that arrives before this point
            // skips the query, and no 2002 message is sent.
            if (!Thread.interrupted())
            {
                ArrayList arrayList;
                PhotoItem photoItem;
                PhotoGalleryFragment photoGalleryFragment = (PhotoGalleryFragment) BasePhotoFragment.this;
                // Sorting by bucket_id keeps each album's rows next to each other. The grouping
                // loop below depends on that.
                Cursor cursor = photoGalleryFragment.getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photoGalleryFragment.projection, null, null, "bucket_id");
                if (cursor != null)
                {
                    arrayList = new ArrayList(cursor.getCount() + 1);
                    Log.e("CALL", LayerListFactory.newBuilder("arrayList count ;- ").append(cursor.getCount()).toString());
                    // An empty cursor skips the scan. photos and buckets still end up empty, and
                    // 2002 is still sent.
                    if (cursor.moveToLast())
                    {
                        int c = 0;
                        // walks the cursor backwards; reading past the first row throws and ends the loop
                        while (!Thread.currentThread().isInterrupted())
                        {
                            StringBuilder append = LayerListFactory.newBuilder("arrayList count I;- ");
                            int c_result = c + 1;
                            Log.e("CALL", append.append(c).toString());
                            try
                            {
                                // Columns are looked up by position in projection, so each index
                                // here must match that array's order.
                                long id = cursor.getLong(cursor.getColumnIndex(photoGalleryFragment.projection[0]));
                                Log.e("CALL", "arrayList count ID;- " + id);
                                String name = cursor.getString(cursor.getColumnIndex(photoGalleryFragment.projection[1]));
                                long dateTaken = cursor.getLong(cursor.getColumnIndex(photoGalleryFragment.projection[2]));
                                String path = cursor.getString(cursor.getColumnIndex(photoGalleryFragment.projection[3]));
                                String bucketName = cursor.getString(cursor.getColumnIndex(photoGalleryFragment.projection[4]));
                                long size = cursor.getLong(cursor.getColumnIndex(photoGalleryFragment.projection[5]));
                                int width = cursor.getInt(cursor.getColumnIndex(photoGalleryFragment.projection[6]));
                                int height = cursor.getInt(cursor.getColumnIndex(photoGalleryFragment.projection[7]));
                                cursor.getInt(cursor.getColumnIndex(photoGalleryFragment.projection[8]));
                                // A row with a null path throws here, which skips that row.
                                File file = new File(path);
                                Log.e("CALL", "arrayList file;- " + file);

                                boolean isPhoto = true;

                                try {
                                    // Takes the text after the last dot. A path with no dot gives
                                    // lastIndexOf -1, so the whole path is compared.
                                    String mimeType = path.substring( path.lastIndexOf(".")+1, path.length() );

                                    // if we've found a gif, then we're not a photo
                                    if(mimeType.equalsIgnoreCase("gif") ){
                                        isPhoto = false;
                                    }
                                } catch( Exception e) {
                                    e.printStackTrace();
                                }

                                // Only non-GIF files that exist on disk and have a non-zero size
                                // become items.
                                if (isPhoto  && file.exists() && size != 0)
                                {
                                    photoItem = new PhotoItem("TYPE_PHOTO", id, name, dateTaken, path, bucketName, 0L, size, width, height);
                                    arrayList.add(photoItem);

                                    Log.e("CALL", "arrayList ;- ");
                                }
                                cursor.moveToPrevious();
                                c = c_result;
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                // A bad row is skipped; the scan ends once no row is left.
                                if (!cursor.moveToPrevious())
                                {
                                    break;
                                }
                            }
                        }
                    }
                    // The cursor is closed before the fragment's lists are built from the
                    // results.
                    cursor.close();
                    // New lists are built and only then put in the fragment, because the UI
                    // thread keeps showing the old ones meanwhile.
                    ArrayList<PhotoItem> files = arrayList;
                    ArrayList<Bucket> bucketList = new ArrayList();

                    int count = 0;
                    Bucket bucket = null;
                    // Because the scan ran backwards, a bucket's cover path comes from the last
                    // cursor row of its group.
                    String prevBucket = "";
                    ArrayList<PhotoItem> photos = null;

                    // consecutive photos with the same bucket name form one bucket
                    for (int i = 0; i < files.size(); i++)
                    {

                        String bucket1 = files.get(i).bucketName;
                        if (  !TextUtils.equals(prevBucket, bucket1) )
                        {
                            if (bucket != null)
                            {
                                // This closes the previous bucket. For names A, A, B the result is
                                // A with 2 photos and B with 1.
                                bucket.photos = photos;
                                bucket.photoCount = count;
                            }
                            count = 0;
                            prevBucket = bucket1;
                            bucket = new Bucket(bucket1, files.get(i).path);
                            bucketList.add(bucket);
                            photos = new ArrayList();
                        }
                        count++;
                        photos.add(files.get(i));
                    }
                    // The last bucket is closed after the loop. bucket stays null when no photo
                    // passed the filter.
                    if (bucket != null)
                    {
                        bucket.photos = photos;
                        bucket.photoCount = count;
                    }
                    // A loader interrupted by a newer one leaves the lists and the view to it.
                    if (Thread.currentThread().isInterrupted())
                    {
                        return;
                    }
                    photoGalleryFragment.photos = files;
                    photoGalleryFragment.buckets = bucketList;
                }
                else if (Thread.currentThread().isInterrupted())
                {
                    return;
                }

                // Sent even when the query returned null, so the progress bar is always hidden
                // after a load that was not interrupted.
                Message message = handler.obtainMessage();
                Log.e("CALL", "Message 2 :- " + message);
                message.what = 2002;
                message.sendToTarget();
                // Clears the flag so that an interrupt arriving after the lists are in place is discarded.
                Thread.interrupted();
            }
        }
    }

    public class LoadHandler extends Handler
    {
        public LoadHandler()
        {
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 2001:
                    progressBar.setVisibility(View.VISIBLE);
                    photoList.setVisibility(View.GONE);
                    return;
                case 2002:
                    progressBar.setVisibility(View.GONE);
                    // The first load binds the adapter. A later reload binds the new buckets when
                    // the albums are showing; an album's photos stay until back.
                    if (photoList.getAdapter() == null || photoList.getAdapter() == bucketAdapter)
                    {
                        bindAdapter();
                        return;
                    }
                    return;
                default:
                    super.handleMessage(msg);
                    return;
            }
        }
    }
}
