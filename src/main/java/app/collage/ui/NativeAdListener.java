package app.collage.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Hides the placeholder when b(int) is called. The fragment argument is not stored.
 */
public class NativeAdListener extends e.e.b.a.a.c_2 {
    public final ViewGroup container;

    public NativeAdListener(AdFragment largeLayoutFrag, ViewGroup container) {
        this.container = container;
    }

    @Override
    public void M() {
    }

    @Override
    public void b(int i) {
        container.setVisibility(View.GONE);
    }
}
