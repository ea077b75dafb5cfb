// Stand-in for Glide's RequestManager: starts a request for a resource id or a file path.
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    private final Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    public GenericRequestBuilder load(Integer resId) {
        return new GenericRequestBuilder(context, resId, null);
    }

    /**
     * Only a file path decodes here, while Glide also takes URLs and content Uris.
     */
    public GenericRequestBuilder load(String path) {
        return new GenericRequestBuilder(context, null, path);
    }
}
