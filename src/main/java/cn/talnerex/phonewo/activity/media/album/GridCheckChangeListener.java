/*
 * Sends each grid checkbox change to the fragment's handleCheckChanged, which finds the image from
 * the button's Uri tag.
 */
package cn.talnerex.phonewo.activity.media.album;

import android.widget.CompoundButton;

class GridCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final AlbumGridFragment fragment;

	GridCheckChangeListener(AlbumGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.handleCheckChanged(buttonView, isChecked);
	}
}
