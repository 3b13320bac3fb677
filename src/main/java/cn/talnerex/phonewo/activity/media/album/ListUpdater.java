/*
 * Runnable that calls scrollToRight on the given HorizontaList.
 */
package cn.talnerex.phonewo.activity.media.album;

class ListUpdater implements Runnable {
	final HorizontaList list;

	ListUpdater(HorizontaList list) {
		this.list = list;
	}

	@Override
	public void run() {
		list.scrollToRight();
	}
}
