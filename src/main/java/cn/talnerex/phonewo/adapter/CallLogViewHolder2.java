/*
 * Holds a call record row's three text views, looked up once when the row is inflated and stored
 * as its tag so bindView can reuse them.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;
import android.widget.TextView;

import cn.talnerex.phonewo.ViewIds;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

class CallLogViewHolder2 {

    TextView typeView;

    TextView timeView;

    TextView stateView;

    public CallLogViewHolder2(View view) {
        typeView = (TextView) ViewAnimUtils.findView(view, ViewIds.call_type);
        timeView = (TextView) ViewAnimUtils.findView(view, ViewIds.call_time);
        stateView = (TextView) ViewAnimUtils.findView(view, ViewIds.call_state);
    }
}
