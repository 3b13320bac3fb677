/*
 * Callback receiving the CallLog of a row whose mark icon was clicked.
 */
package cn.talnerex.phonewo.adapter;

import cn.talnerex.phonewo.model.CallLog;

public interface OnCallLogClickListener {
	
	void onCallLogClick(CallLog item);
	
}
