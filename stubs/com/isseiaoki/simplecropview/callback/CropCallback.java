// Stand-in for SimpleCropView's CropCallback: told when a crop is done (CropImageView.getCroppedBitmap() has it).
package com.isseiaoki.simplecropview.callback;

public interface CropCallback {
    void onSuccess();
}
