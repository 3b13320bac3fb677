/*
 * Posted through the fragment's handler after a full scan; runs onLoadFinished.
 */
package cn.talnerex.phonewo.activity.media.album;

class DataReadyUpdater implements Runnable {
	final AlbumListFragment fragment;

	DataReadyUpdater(AlbumListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.onLoadFinished();
	}
}
