/*
 * Handles taps on grid cells. A null entry or a missing file only shows a toast. When the activity
 * is not in selection mode, the tapped image is recorded and the activity finishes with the
 * result. Otherwise a preview opens for that position, reusing the activity's ImagePreviewer or
 * creating one and storing it in the activity.
 */
package cn.talnerex.phonewo.activity.media.album;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.media.album.gallery.MediaItem;
import cn.talnerex.phonewo.utils.Logger;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	final AlbumGridFragment fragment;

	GridItemClickListener(AlbumGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.log("ImageGridFrag", "onItemClick   " + position);
		MediaItem item = fragment.imageList.getItem(position);
		if (item == null
				|| !BitmapUtils.fileExists(item.getPath())) {
			fragment.activity.showToast(StringRes2.tu_pian_bu_cun_zai,
					Toast.LENGTH_LONG);
			return;
		}

		if (!fragment.activity.isSelectable()) {
			// The result of selectImage is not checked before finishing.
			fragment.selectImage(fragment.imageList.getItem(position).getUri());
			fragment.activity.finishWithResult();
		} else {
			ImagePreviewer helper = fragment.activity.getPreviewHelper();
			if (helper == null) {
				helper = new ImagePreviewer(fragment.activity);
				fragment.activity.setPreviewHelper(helper);
			}
			if (helper.isShowing()) {
				helper.hide();
			}
			Logger.log(
					"ImageGridFrag",
					"onItemClick   " + fragment.imageList.getItem(position).getPath() + "  uri  "
							+ fragment.imageList.getItem(position).getUri());

			// The previewer gets the whole source, the position and the bucket id.
			helper.showImage(position, fragment.imageList, fragment.bucketId);
		}
	}
}
