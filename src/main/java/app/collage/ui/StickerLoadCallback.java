/*
 * Places the sticker view for one collage layer once that layer's bitmap has loaded. It stores the
 * bitmap on the layer and lets CollageFragment apply it. It then builds the view's matrix and adds
 * the view to the container, hiding the owner's progress bar when hideOnLoad is set.
 */
package app.collage.ui;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

import app.sticker.EditableSticker;
import app.util.BackgroundSelectListener;
import app.preframe.CollageLayer;

public class StickerLoadCallback implements BackgroundSelectListener {

	public final CollageLayer sticker;
	public final EditableSticker view;
	public final FrameLayout container;
	public final CollageFragment owner;
	public final boolean hideOnLoad;

	@Override
    public void onSelected(Object bmp) {
		// With a null bitmap or a null owner.getActivity(), nothing is added and the progress bar keeps its
		// state.
		if (bmp == null) return;
		if (this.owner.getActivity() == null) return;
		sticker.bitmap = (Bitmap) bmp;
		CollageFragment.applyLayerBitmap(this.owner, sticker);
		view.setAdjustViewBounds(true);
		PointF pf = view.getCenter();
		float scale = 0.33333334f;
		// The matrix calls are post-concatenated, so their order matters. The view is first scaled
		// to one third around its center (a 300 px bitmap shows at 100 px), then moved to the
		// layer position, and then rotated around its new center.
		view.matrix.postScale(scale, scale, pf.x, pf.y);
		PointF pos = this.owner.computeLayerPoint(sticker, this.owner.scaleX, this.owner.scaleY);
		view.matrix.postTranslate(pos.x, pos.y);
		PointF center = view.getCenter();
		view.matrix.postRotate(sticker.rotation, center.x, center.y);
		view.setInEdit(false);
		this.container.addView(view);
		if (hideOnLoad) {
			this.owner.progressBar.setVisibility(View.GONE);
		}
    }

	public StickerLoadCallback(CollageFragment owner, CollageLayer sticker, EditableSticker view, FrameLayout container, boolean hideOnLoad) {
		this.owner = owner;
		this.sticker = sticker;
		this.view = view;
		this.container = container;
		this.hideOnLoad = hideOnLoad;
	}
}
