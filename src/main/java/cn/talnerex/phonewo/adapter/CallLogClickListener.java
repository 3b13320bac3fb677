/*
 * Click handler for a call log row's mark icon. It forwards the row's CallLog to the adapter's
 * listener and does nothing while no listener is set.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;

import cn.talnerex.phonewo.model.CallLog;

class CallLogClickListener implements View.OnClickListener {
	
	final CallLogAdapter adapter;
	final CallLog log;
	
	CallLogClickListener(CallLogAdapter adapter, CallLog log) {
		super();
		this.adapter = adapter;
		this.log = log;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onCallLogClick(log);
		}
	}
	
}
