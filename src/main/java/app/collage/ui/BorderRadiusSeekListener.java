/*
 * Seek bar listener that acts only when the thumb is released. It resets the owner's filtered
 * bitmap and sets effect sub-mode 3. In edit mode 4 it also starts an EffectTask with the bar's
 * progress.
 */
package app.collage.ui;

import android.widget.SeekBar;

public class BorderRadiusSeekListener implements SeekBar.OnSeekBarChangeListener {

	public final EditFragment owner;

	public BorderRadiusSeekListener(EditFragment editFragment) {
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
		this.owner.filteredBitmap = this.owner.editState.bitmap;
		this.owner.effectSubMode = 3;
		if (this.owner.editMode == 4) {
			// The task receives the progress read at release time, together with the owner's
			// current adjust and portrait values.
			owner.effectTask = this.owner.new EffectTask(this.owner.getActivity(), seekBar.getProgress(), owner.editMode, owner.effectSubMode, owner.adjustValues, owner.portraitValues);
			this.owner.effectTask.execute(new Void[0]);

		}
	}
}
