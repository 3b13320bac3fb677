/*
 * Delayed task that sets the right traceless label back to the send tip text and removes the top
 * padding added while the press hint showed.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.StringRes2;

class TracelessRightTipResetTask implements Runnable {

	final TracelessTipClickListener parent;

	TracelessRightTipResetTask(TracelessTipClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.mRightTracelessRl.label
				.setText(StringRes2.traceless_send_tip);
		parent.parent.mRightTracelessRl.label.setPadding(0, 0, 0, 0);
	}
}
