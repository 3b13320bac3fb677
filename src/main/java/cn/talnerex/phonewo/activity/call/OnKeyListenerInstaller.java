/*
 * Sets the fragment as the key listener of the TabHostAct dialpad. The cast throws if the
 * fragment's activity is not a TabHostAct.
 */
package cn.talnerex.phonewo.activity.call;

import cn.talnerex.phonewo.activity.other.TabHostAct;

class OnKeyListenerInstaller implements Runnable {

	final CallFragment fragment;

	OnKeyListenerInstaller(CallFragment callFragment) {
		this.fragment = callFragment;
	}

	@Override
	public void run() {
		((TabHostAct) this.fragment.getActivity()).getDialpad()
				.setOnKeyListener(this.fragment);
	}
}
