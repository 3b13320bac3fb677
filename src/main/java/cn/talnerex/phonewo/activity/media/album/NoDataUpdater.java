/*
 * Posted when the scan finds no images; still runs onLoadFinished.
 */
package cn.talnerex.phonewo.activity.media.album;

class NoDataUpdater implements Runnable {
	final AlbumListFragment fragment;

	NoDataUpdater(AlbumListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.onLoadFinished();
	}
}
