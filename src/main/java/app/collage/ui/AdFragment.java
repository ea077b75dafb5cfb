/*
 * Supplies Google Mobile Ads handling to the fragments that extend it, FrameSelectFragment and
 * ShareFragment. onCreate starts an interstitial load, and the interstitialAd field is filled only
 * by that load's success callback; countAndShowAd shows it and starts the next load. loadNativeAd
 * builds a native ad loader whose NativeAdLoadedListener stores the result in nativeAd, inflates a
 * view and fills it through populateNativeAd. loadBannerAd adds a fresh banner to a container.
 * onDestroy detaches the interstitial listener and destroys the stored native ad.
 */
package app.collage.ui;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import co.valtator.underware.selfiecamera.Application;
import co.valtator.underware.selfiecamera.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.common.internal.Preconditions;

import e.e.b.a.g.a.al2;
import e.e.b.a.g.a.il2;
import e.e.b.a.g.a.j5;
import e.e.b.a.g.a.kn2;
import e.e.b.a.g.a.lb;
import e.e.b.a.g.a.p2;
import e.e.b.a.g.a.xj2;
import e.e.b.a.g.a.z4;

public class AdFragment extends Fragment {

    /**
     * Most recent interstitial whose load succeeded. It stays null until the first onAdLoaded, and
     * countAndShowAd skips showing while it is null.
     */
    public InterstitialAd interstitialAd;
    /**
     * Native ad now on screen. NativeAdLoadedListener writes it after destroying the previous one,
     * and onDestroy destroys it.
     */
    public UnifiedNativeAd nativeAd;

    /**
     * Clearing the interstitial listener stops a late onAdLoaded from writing the field after
     * teardown. Setting mCalled satisfies the Fragment framework's check that the superclass
     * callback ran; without it that check would throw.
     */
    @Override
    public void onDestroy() {
        if (this.interstitialAd != null) {
            this.interstitialAd.setAdListener(null);
        }
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        mCalled = true;
    }

    /**
     * Only sets mCalled so the framework's super-call check passes; onStop below does the same.
     */
    @Override
    public void onResume() {
        mCalled = true;
    }

    @Override
    public void onStop() {
        mCalled = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Starting the interstitial load at creation gives it time to finish before the first
     * countAndShowAd call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadInterstitialAd();
    }

    /**
     * Each call creates a new interstitial. The field gets it only once the listener's onAdLoaded
     * callback runs, so until then the field keeps the earlier ad, or null.
     */
    public void loadInterstitialAd() {
        FragmentActivity context = getActivity();
        OnInitializationCompleteListener initListener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        };
        // Runs on every load with the activity, null and a completion listener that does nothing.
        // The request below is built at once, without waiting for that callback.
        kn2.c().a(context, null, initListener);
        InterstitialAd interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intrestial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Assigns the captured local, so each listener publishes only the ad it was
                // created for. A load that finishes later replaces an earlier one.
                AdFragment.this.interstitialAd = interstitialAd;
            }

            @Override
            public void onAdClosed() {
            }

            // Failure is ignored: the field keeps the previous ad or null, and no retry is
            // scheduled here.
            @Override
            public void onAdFailedToLoad(int i) {
            }
        });
    }

    /**
     * Binds each asset view of the inflated layout to adView by id, then fills each one from
     * nativeAd. A null text asset is hidden with 4 (View.INVISIBLE), which keeps its space, while
     * a missing icon uses 8 (View.GONE) and takes none; 0 is View.VISIBLE. The views must be of
     * the cast types (TextView, ImageView, RatingBar), or a ClassCastException follows.
     */
    public final void populateNativeAd(UnifiedNativeAd nativeAd,
                                  UnifiedNativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(4);
        } else {
            adView.getBodyView().setVisibility(0);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(4);
        } else {
            adView.getCallToActionView().setVisibility(0);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // The icon is read from field c of the ad cast to z4, so nativeAd must be a z4 at runtime;
        // when c is present, its b drawable is shown.
        if (((z4) nativeAd).c == null) {
            adView.getIconView().setVisibility(8);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    ((z4) nativeAd).c.b);
            adView.getIconView().setVisibility(0);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(4);
        } else {
            adView.getPriceView().setVisibility(0);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(4);
        } else {
            adView.getStoreView().setVisibility(0);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(4);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(0);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(4);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(
                    nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(0);
        }
        adView.setNativeAd(nativeAd);
        VideoController videoController = nativeAd.getVideoController();
        // Video callbacks are attached only for ads that have video, and the onVideoEnd handler
        // does nothing.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                }
            });
        }
    }


    /**
     * Increments the shared counter in Application and logs it under the comman_count tag.
     * Example: a counter of 0 becomes 1, the branch runs and resets it to 0, so starting from 0
     * every call takes the show path.
     */
    public void countAndShowAd() {
        Application.counter++;
        Log.e("comman_count", "BaseActivity : " + Application.counter);
        // The interstitial is shown once the count reaches 1, and the count then starts again
        if (1 == Application.counter) {
            Application.counter = 0;
            Log.e("comman_count", "BaseActivity : show" + Application.counter);
            // Nothing is shown until an interstitial has loaded, but a new load is still started
            // below.
            if (interstitialAd != null) {
                interstitialAd.show();
            }
            // Starts the next load. The field keeps the ad just shown until that load's onAdLoaded
            // replaces it.
            loadInterstitialAd();
        }
    }

    /**
     * Empties the placeholder and makes it visible. Then it builds a loader from three parts: a
     * loaded-ad listener that inflates and inserts the ad, native options whose video options have
     * a set to false, and a NativeAdListener that hides the placeholder when its
     * onAdFailedToLoad(int) is called.
     */
    public void loadNativeAd(ViewGroup selectImageNativeAdPlaceHolder) {
        // Clearing old ad views first keeps a repeated call from stacking ads in the placeholder.
        if (selectImageNativeAdPlaceHolder != null) {
            selectImageNativeAdPlaceHolder.removeAllViews();
        }

        FragmentActivity context = getActivity();
        String str = getResources().getString(R.string.admob_native);
        // Throws a NullPointerException with this message when the fragment has no activity.
        Preconditions.checkNotNull(context, "context cannot be null");
        il2 builder = al2.j.b.a(context, str, new lb());

        // The placeholder is shown before the request is sent, and only NativeAdListener hides it
        // again, on failure.
        selectImageNativeAdPlaceHolder.setVisibility(View.VISIBLE);
        // Each builder step catches RemoteException and only logs it, so one failing step does not
        // stop the steps after it.
        try {
            builder.a(new j5(new NativeAdLoadedListener(this,
                    selectImageNativeAdPlaceHolder)));
        } catch (RemoteException e_i) {
            e.e.b.a.d.p.d_2.c("Failed to add google native ad listener", e_i);
        }
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // startMuted false asks for video ads to start with sound.
        videoOptionsBuilder.startMuted = false;
        VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder, null);
        NativeAdOptions.Builder nativeOptionsBuilder = new NativeAdOptions.Builder();
        nativeOptionsBuilder.videoOptions = videoOptions;
        NativeAdOptions nativeOptions = nativeOptionsBuilder.build();
        try {
            builder.a(new p2(nativeOptions));
        } catch (RemoteException e_i) {
            e.e.b.a.d.p.d_2.c("Failed to specify native ad options", e_i);
        }
        AdListener adListener = new NativeAdListener (this,
                selectImageNativeAdPlaceHolder);
        try {
            builder.a(new xj2(adListener));
        } catch (RemoteException e_i) {
            e.e.b.a.d.p.d_2.c("Failed to set AdListener.", e_i);
        }
        AdLoader adLoader = null;
        try {
            adLoader = new AdLoader(context, builder.c1());
        } catch (RemoteException e_i) {
            e.e.b.a.d.p.d_2.b("Failed to build AdLoader.", e_i);
        }
        // Sends one request with default targeting; the results come back through the three
        // listeners added above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Each call clears the container and adds a newly created banner, so views left by earlier
     * calls are removed first.
     */
    public void loadBannerAd(ViewGroup adContainer) {
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        AdView mAdView = new AdView(getActivity());
        // Width -1 is AdSize.FULL_WIDTH, so the banner spans the available width at 60 dp high.
        AdSize fsize = new AdSize(-1, 60);
        mAdView.setAdSize(fsize);
        mAdView.setAdUnitId(getResources().getString(R.string.admob_banner));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        adContainer.addView(mAdView, new RelativeLayout.LayoutParams(-2, -2));
        // BannerAdListener makes the container visible on load and gone on failure; this method
        // leaves its visibility unchanged.
        mAdView.setAdListener(new BannerAdListener(this, adContainer));
    }

}
