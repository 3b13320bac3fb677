/*
 * Records analytics event "2" when the contacts tab is clicked; unlike the call tab's listener, it
 * does nothing else.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.PNApplication;

class ContactBlockClickListener implements View.OnClickListener {
    final TabHostAct activity;

    ContactBlockClickListener(TabHostAct tabHostAct) {
        this.activity = tabHostAct;
    }

    public void onClick(View v) {
        PNApplication.recordEvent("2", "联系人板块点击");
    }
}
