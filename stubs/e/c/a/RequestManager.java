// Stand-in for Glide's RequestManager: starts a request for a resource id or a file path.
package e.c.a;

import android.content.Context;

public class RequestManager {
    private final Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    public e_2 a(Integer resId) {
        return new e_2(context, resId, null);
    }

    public e_2 a(String path) {
        return new e_2(context, null, path);
    }
}
