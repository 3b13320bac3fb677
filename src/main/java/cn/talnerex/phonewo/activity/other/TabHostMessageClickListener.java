/*
 * Message tab click handler: it records an event and refreshes task status. It dispatches message
 * 2080 only when lastTabTag names MessageAct.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.activity.message.MessageAct;
import cn.talnerex.phonewo.service.MessageDispatcher;

class TabHostMessageClickListener implements View.OnClickListener {
    final TabHostAct activity;

    TabHostMessageClickListener(TabHostAct tabHostAct) {
        this.activity = tabHostAct;
    }

    public void onClick(View v) {
        PNApplication.recordEvent("4", "信息板块点击");
        this.activity.refreshTaskStatus();
        // The match compares against the class's simple name, so renaming MessageAct changes when
        // 2080 is dispatched.
        if (MessageAct.class.getSimpleName().equals(this.activity.lastTabTag)) {
            MessageDispatcher.getInstance().dispatch(2080);
        }
    }
}
