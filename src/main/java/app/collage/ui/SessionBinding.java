package app.collage.ui;

import app.sticker.EditableSticker;
import app.preframe.CollageLayer;

/**
 * Pairs one CollageLayer with its owning CollageFragment; both are fixed at construction.
 */
public class SessionBinding implements EditableSticker.Listener {
	public final CollageLayer model;
	public final CollageFragment owner;

	public SessionBinding(CollageFragment o, CollageLayer m) {
		this.owner = o;
		this.model = m;
	}

	/**
	 * A tapped layer becomes the one in edit and the current item, and the edit bar is shown.
	 */
	@Override
	public void onSelect(EditableSticker sticker) {
		if (owner.bitmapLoader != null && owner.bitmapLoader != sticker) {
			owner.bitmapLoader.setInEdit(false);
		}
		owner.bitmapLoader = sticker;
		sticker.setInEdit(true);
		owner.currentItem = model;
		owner.showPanel(owner.bottomBarEdit);
	}
}
