package app.collage.ui;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

/**
 * Hides the placeholder when onAdFailedToLoad(int) is called. The fragment argument is not stored.
 */
public class NativeAdListener extends AdListener {
    public final ViewGroup container;

    public NativeAdListener(AdFragment largeLayoutFrag, ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int i) {
        container.setVisibility(View.GONE);
    }
}
