package app.collage.ui;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Shows the container on onAdLoaded() and hides it on failure, so banner space appears only after that
 * callback. The fragment argument is not stored.
 */
public class BannerAdListener extends AdListener {
    public final ViewGroup container;

    public BannerAdListener(AdFragment largeLayoutFrag, ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLoaded() {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        container.setVisibility(View.GONE);
    }
}
