package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.PNApplication;

class CallBlockClickListener implements View.OnClickListener {
    final TabHostAct activity;

    CallBlockClickListener(TabHostAct tabHostAct) {
        this.activity = tabHostAct;
    }

    public void onClick(View v) {
        PNApplication.recordEvent("1", "通话板块点击");
        // A click on the call tab also brings back a dial pad that was folded away.
        this.activity.dialpad.expand();
    }
}
