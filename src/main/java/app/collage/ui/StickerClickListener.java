/*
 * Tap handler for one collage photo in CollageFragment2. Outside swap mode it deselects the active
 * sticker, then either resets the editor or selects the photo, opening the edit bar and bordering
 * its canvas. In swap mode, tapping a different photo swaps the two bitmaps, selects the tapped
 * photo and leaves swap mode.
 */
package app.collage.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;

import app.ui.view.CollageCanvas;
import app.preframe.PathShape;

public class StickerClickListener implements View.OnClickListener {
	public final PathShape layer;
	public final CollageFragment2 owner;

	public StickerClickListener(CollageFragment2 owner, PathShape layer) {
		this.owner = owner;
		this.layer = layer;
	}

	@Override
	@SuppressLint("WrongConstant")
	public void onClick(View view) {
		if (!this.owner.swapMode) {
			if (this.owner.selectedSticker != null) {
				this.owner.selectedSticker.setInEdit(false);
			}
			this.owner.selectedSticker = null;
			if (this.owner.selectedSticker != null) {
				this.owner.selectedSticker.setInEdit(true);
			}
			// Tapping the photo that is already selected resets the editor instead of selecting it
			// again.
			if (this.layer == this.owner.selectedPhoto) {
				this.owner.resetEditor();
				return;
			}
			this.owner.showPanel(this.owner.editBottomBar);
			this.owner.clearSelectedPhoto();
			this.owner.selectedPhoto = this.layer;
			CollageCanvas collageCanvas = (CollageCanvas) this.owner.selectedPhoto.imageView.getParent();
			collageCanvas.showBorder = true;
			collageCanvas.invalidate();
			return;
		}
		// swap mode: exchange the bitmaps of the selected and the tapped photo
		PathShape imageLayer = this.layer;
		PathShape imageLayer2 = this.owner.selectedPhoto;
		if (imageLayer != imageLayer2) {
			Bitmap bitmap = imageLayer2.bitmap;
			// The old selection's bitmap is kept first. The tapped bitmap goes in while the old
			// photo is still selected, then the tapped photo becomes selected and receives the
			// kept bitmap.
			this.owner.onPhotoResult(imageLayer.bitmap);
			this.owner.clearSelectedPhoto();
			this.owner.selectedPhoto = this.layer;
			this.owner.onPhotoResult(bitmap);
			CollageCanvas collageCanvas2 = (CollageCanvas) this.owner.selectedPhoto.imageView.getParent();
			collageCanvas2.showBorder = true;
			collageCanvas2.invalidate();
			this.owner.swapMode = false;
			this.owner.swapHint.setVisibility(View.GONE);
			return;
		}
		this.owner.resetEditor();
	}
}
