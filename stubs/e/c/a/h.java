// Stand-in for Glide's entry point: a small synchronous image loader.
package e.c.a;

import android.content.Context;

public class h {
    public static RequestManager b(Context context) {
        return new RequestManager(context);
    }
}
