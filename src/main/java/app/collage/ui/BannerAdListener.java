package app.collage.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the container on M() and hides it on a(errorCode), so banner space appears only after that
 * callback. The fragment argument is not stored.
 */
public class BannerAdListener extends e.e.b.a.a.c_2 {
    public final ViewGroup container;

    public BannerAdListener(AdFragment largeLayoutFrag, ViewGroup container) {
        this.container = container;
    }

    @Override
    public void I() {
    }

    @Override
    public void J() {
    }

    @Override
    public void M() {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void N() {
    }

    @Override
    public void a(e.e.b.a.a.l errorCode) {
        container.setVisibility(View.GONE);
    }
}
