/*
 * Lets the user apply a colour filter to the current image and returns the result the same way
 * CropFragment does. onCreate wraps AdActivity.sharedSettings in a PathShape. onViewCreated fills
 * a horizontal list of filter thumbnails, points the static MagicParams fields and a new
 * MagicEngine at the MagicImageView, and shows either the already decoded bitmap or one loaded
 * from its path. Choosing a thumbnail switches the engine's filter, and the done button asks the
 * view for the filtered bitmap, which FilterResultListener stores and then publishes on the UI
 * thread before finishing the activity.
 */
package app.collage.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.adapter.FilterAdapter;
import app.filter.adapter.FilterAdapter.OnFilterSelectedListener;
import app.filter.thumb.FilterThumbs;
import app.util.BitmapLoader;
import app.preframe.PathShape;
import butterknife.ButterKnife;
import camera.callback.ItemClickCallback;
import camera.filter.FilterType;
import app.ui.activity.AdActivity;

import co.valtator.underware.selfiecamera.R;

import com.seu.magicfilter.MagicEngine;
import com.seu.magicfilter.filter.helper.MagicFilterFactory;
import com.seu.magicfilter.utils.MagicParams;
import com.seu.magicfilter.widget.MagicImageView;

public class FilterFragment extends AdFragment {

    public ImageView backButton;
    public MagicImageView filterView;
    public RecyclerView filterRecyclerView;
    public Bitmap filteredBitmap;
    public TextView titleView;
    public PathShape imageLoader;
    public BitmapLoader filterProcessor;
    /**
     * A single listener per fragment, handed to each new FilterAdapter in onViewCreated.
     */
    public OnFilterSelectedListener filterListener = new FilterSelectListener();


    @Override
    public void onDestroyView() {
        // Frees the MagicImageView's bitmap. Setting mCalled marks the callback as handled,
        // because the fragment framework checks that flag after onDestroyView returns.
        this.filterView.freeBitmap();
        this.mCalled = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_filter, container, false);
        ButterKnife.bind(this, view);
        Log.e("CALL","FilterFrag =========");
        filterView = view.findViewById(R.id.magicImageView);
        filterRecyclerView = view.findViewById(R.id.rvFilters);
        this.titleView = view.findViewById(R.id.activity_title);
        this.titleView.setText("Color Filter");
        view.findViewById(R.id.done_effect).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The filtered bitmap is delivered through FilterResultListener rather than
                // returned, and countAndShowAd is called right after the request.
                filterView.getFilteredBitmap(new FilterResultListener());
                countAndShowAd();
            }
        });

        backButton = view.findViewById(R.id.btn_home_back);
        backButton.setImageResource(R.drawable.back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                FilterFragment.this.getActivity().onBackPressed();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The factory's filter type is reset before any selection can reach FilterSelectListener,
        // which compares against MagicFilterFactory.filterType.
        MagicFilterFactory.resetFilterType();
        this.filterRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // FilterThumbs.filters supplies the thumbnail entries shown in the list.
        FilterAdapter adapter = new FilterAdapter(this.getActivity(), FilterThumbs.filters);
        this.filterRecyclerView.setAdapter(adapter);
        adapter.listener = this.filterListener;
        // These static fields are overwritten every time the view is created, so they point at
        // this fragment's view. A fresh MagicEngine replaces any previous one.
        MagicParams.context = this.filterView.getContext();
        MagicParams.magicBaseView = this.filterView;
        MagicEngine.magicEngine = new MagicEngine();
        PathShape pathShape = this.imageLoader;
        // An already decoded bitmap is reused when edited is set. Otherwise the image is
        // loaded from imagePath with pixelWidth and pixelHeight.
        if (pathShape.edited) {
            this.filteredBitmap = pathShape.bitmap;
        } else {
            this.filteredBitmap = this.filterProcessor.loadBitmap(pathShape.imagePath, pathShape.pixelWidth, pathShape.pixelHeight);
        }
        this.filterView.setImageBitmap(this.filteredBitmap);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if(this.nativeAd != null){
            this.nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // onCreate runs before onViewCreated, so imageLoader and filterProcessor are ready when
        // the bitmap is chosen there.
        this.imageLoader = new PathShape(AdActivity.sharedSettings);
        this.filterProcessor = BitmapLoader.getInstance();
    }

    public class FilterResultListener implements ItemClickCallback {

        @Override
        public void onItemClick(Object obj) {
            // The result is kept in the PathShape first so that SaveFilterRunnable can read it;
            // because the object is cast to Bitmap, the callback must supply one.
            FilterFragment.this.imageLoader.bitmap = (Bitmap) obj;
            // runOnUiThread puts the result and the finish on the UI thread, whatever thread
            // called onItemClick.
            FilterFragment.this.getActivity().runOnUiThread(new SaveFilterRunnable());
        }

        public class SaveFilterRunnable implements Runnable {

            @Override
            public void run() {
                // This is the same sharedSettings.bitmap field that CropFragment loads. RESULT_OK
                // (-1) is set before getActivity().supportFinishAfterTransition() runs.
                AdActivity.sharedSettings.bitmap = FilterFragment.this.imageLoader.bitmap;
                FilterFragment.this.getActivity().setResult(Activity.RESULT_OK, new Intent());
                FilterFragment.this.getActivity().supportFinishAfterTransition();
            }
        }
    }

    public class FilterSelectListener implements OnFilterSelectedListener {

        public FilterSelectListener() {

        }

        @Override
        public void onFilterSelected(FilterType filterType) {
            // Picking the filter already in MagicFilterFactory.filterType does nothing.
            if (MagicFilterFactory.filterType != filterType) {
                MagicEngine.getInstance().setFilter(filterType);
            }
        }
    }

}
