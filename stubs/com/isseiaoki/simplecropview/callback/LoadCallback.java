// Stand-in for SimpleCropView's LoadCallback: told when loading from a Uri is over.
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();
}
