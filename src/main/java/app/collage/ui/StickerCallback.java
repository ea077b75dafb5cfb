/*
 * Operation listener for one sticker in an EditFragment. Delete removes the sticker from both the
 * owner's list and the sticker layer. Edit moves edit mode to the tapped sticker, and top moves
 * the sticker to the end of stickerViews.
 */
package app.collage.ui;

import app.sticker.StickerView;

import java.util.ArrayList;

public class StickerCallback implements StickerView.OperationListener {
    public final StickerView sticker;
    public final EditFragment owner;

    @Override
    public void onDeleteClick() {
        this.owner.stickerViews.remove(this.sticker);
        this.owner.stickerLayer.removeView(this.sticker);
    }

    public StickerCallback(EditFragment owner, StickerView sticker) {
        this.owner = owner;
        this.sticker = sticker;
    }

    @Override
    public void onEdit(StickerView stickerView) {
        // activeSticker must be non-null before the switch.
        this.owner.activeSticker.setInEdit(false);
        this.owner.activeSticker = stickerView;
        this.owner.activeSticker.setInEdit(true);
    }

    @Override
    public void onTop(StickerView stickerView) {
        int indexOf = this.owner.stickerViews.indexOf(stickerView);
        // A sticker that is already last stays put. Otherwise, index 1 of 4, for example, is
        // removed and appended, ending at index 3.
        if (indexOf != this.owner.stickerViews.size() - 1) {
            ArrayList arrayList = this.owner.stickerViews;
            arrayList.add(arrayList.size(), this.owner.stickerViews.remove(indexOf));
        }
    }
}
