// Stand-in for Glide's entry point: a small synchronous image loader.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        // Returns a new manager on each call, with no lifecycle tie, unlike Glide's.
        return new RequestManager(context);
    }
}
