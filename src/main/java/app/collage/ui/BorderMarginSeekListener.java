/*
 * Seek bar listener that acts only when the user releases the thumb. It resets the owner's
 * filtered bitmap to the current edit bitmap and sets effect sub-mode 2. In edit mode 4 it also
 * starts an EffectTask with the bar's progress.
 */
package app.collage.ui;

import android.widget.SeekBar;

public class BorderMarginSeekListener implements SeekBar.OnSeekBarChangeListener {
	public final EditFragment owner;

	public BorderMarginSeekListener(EditFragment editFragment) {
		this.owner = editFragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The reset runs before the mode check, so it applies even when no task starts.
		this.owner.filteredBitmap = this.owner.editState.bitmap;
		this.owner.effectSubMode = 2;
		if (this.owner.editMode == 4) {
			owner.effectTask = this.owner.new EffectTask(this.owner.getActivity(), seekBar.getProgress(), owner.editMode, owner.effectSubMode, owner.adjustValues, owner.portraitValues);
			this.owner.effectTask.execute(new Void[0]);
		}
	}
}
