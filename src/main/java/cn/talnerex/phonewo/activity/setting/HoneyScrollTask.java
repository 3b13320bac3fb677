/*
 * Run by the pre-draw listener's delayed post; calls setRefreshing on the activity's list view.
 */
package cn.talnerex.phonewo.activity.setting;

class HoneyScrollTask implements Runnable{
	final HoneyPreDrawListener listener;
	HoneyScrollTask(HoneyPreDrawListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.listView.setRefreshing();
	}

}
