// Stand-in for Google Mobile Ads' AdView (banner): an empty view; a load reports a failure via a(l).
package e.e.b.a.a;

import android.content.Context;
import android.widget.FrameLayout;

public class g extends FrameLayout {
    private c_2 listener;

    public g(Context context) {
        super(context);
    }

    public void setAdSize(f size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    // Load: reports the failure later on the main thread to the listener set by then.
    public void a(e_2 request) {
        Ads.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(new l(Ads.NO_FILL));
                }
            }
        });
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }
}
