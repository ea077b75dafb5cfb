// Stand-in for Glide's request manager retriever: a small synchronous image loader.
package e.c.a.q.j;

import android.content.Context;

import e.c.a.RequestManager;

public class f {
    public static RequestManager a(Context context) {
        return new RequestManager(context);
    }
}
