/*
 * Opens the tapped bucket in the activity; a row whose adapter item is null is ignored.
 */
package cn.talnerex.phonewo.activity.media.album;

import android.view.View;
import android.widget.AdapterView;

class BucketItemClickListener implements AdapterView.OnItemClickListener {
	final AlbumListFragment fragment;

	BucketItemClickListener(AlbumListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getItemAtPosition(position) != null) {
			fragment.activity.openBucket((ImageBucket) parent.getItemAtPosition(position));
		}
	}
}
