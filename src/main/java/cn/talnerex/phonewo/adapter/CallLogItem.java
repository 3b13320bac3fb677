/*
 * Pairs a CallLog with an int position; the no-argument constructor leaves both at defaults.
 */
package cn.talnerex.phonewo.adapter;

import cn.talnerex.phonewo.model.CallLog;

public class CallLogItem {
    CallLog callLog;
    int position;

    public CallLogItem(CallLog callLog, int position) {
        this.callLog = callLog;
        this.position = position;
    }

    public CallLogItem() {
    }
}
