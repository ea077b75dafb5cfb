/*
 * Dialog button listener that undoes all edits in an EditFragment. It resets the beauty bar, the
 * filter type and the filter selection, and releases the bitmaps. It then reloads the original
 * image at the stored pixel size, points every bitmap reference and the preview at it, and calls
 * handleBack(false).
 */
package app.collage.ui;

import android.content.DialogInterface;

import app.filter.adapter.FilterAdapter;

import com.seu.magicfilter.filter.helper.MagicFilterFactory;

public class ClearConfirmListener implements DialogInterface.OnClickListener {
    public final EditFragment owner;

    public ClearConfirmListener(EditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        EditFragment.reset(this.owner);
        this.owner.beautySeek.setProgress(0);
        MagicFilterFactory.resetFilterType();
        ((FilterAdapter) owner.filterRecycler.getAdapter()).setSelectedIndex(0);
        this.owner.releaseBitmaps();
        // reload the original image
        owner.editState.bitmap = owner.imageProcessor.loadBitmap(owner.editState.imagePath, owner.editState.pixelWidth, owner.editState.pixelHeight);
        // All three references now share the one reloaded bitmap, so no filtered or working result
        // from before the clear remains in use.
        owner.filteredBitmap = owner.workingBitmap = owner.editState.bitmap;
        EditFragment.applyBitmap(owner, owner.editState.bitmap);
        owner.previewView.setImageBitmap(owner.editState.bitmap);
        this.owner.handleBack(false);
    }
}
