/*
 * Click handler for the "my" board that only records an event with category "5" and does nothing
 * else.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.PNApplication;

class TabHostMyBoardClickListener implements View.OnClickListener {
    final TabHostAct activity;

    TabHostMyBoardClickListener(TabHostAct tabHostAct) {
        this.activity = tabHostAct;
    }

    public void onClick(View v) {
        PNApplication.recordEvent("5", "我的板块点击");
    }
}
