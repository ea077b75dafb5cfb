package app.collage.ui;

import app.collage.sticker.EditableSticker;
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
}
