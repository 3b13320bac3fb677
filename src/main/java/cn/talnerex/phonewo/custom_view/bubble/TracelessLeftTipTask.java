/*
 * Delayed task that restores the left traceless label after the press hint. Messages with
 * short-message type 1001 get an_zhu_jie_mi_gai_xin_xi_jmhcnck and all others get
 * traceless_presss_to_look.
 */
package cn.talnerex.phonewo.custom_view.bubble;

import cn.talnerex.phonewo.StringRes2;

class TracelessLeftTipTask implements Runnable {

	final TracelessTipClickListener parent;

	TracelessLeftTipTask(TracelessTipClickListener parent) {
		this.parent = parent;
	}

		@Override
		public void run() {
			if(parent.message.getShortMessageType()==1001){
				parent.parent.mLeftTracelessRl.label
				.setText(StringRes2.an_zhu_jie_mi_gai_xin_xi_jmhcnck);
			}else{
			parent.parent.mLeftTracelessRl.label
					.setText(StringRes2.traceless_presss_to_look);
			}
		}

}
