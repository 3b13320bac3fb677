/*
 * Worker thread that runs the fragment's pending bucket scan away from the main thread.
 */
package cn.talnerex.phonewo.activity.media.album;

class BucketLoaderThread extends Thread {
	final AlbumListFragment fragment;

	BucketLoaderThread(AlbumListFragment fragment, String name) {
		super(name);
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadIfPending();
	}
}
