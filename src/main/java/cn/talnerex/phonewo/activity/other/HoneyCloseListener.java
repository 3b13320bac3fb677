/*
 * Click handler that finishes the MyHoney screen, whatever view it is set on.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

/**
 * @description: 关闭点击事件
 */
class HoneyCloseListener implements View.OnClickListener {
    final MyHoney activity;

    HoneyCloseListener(MyHoney mainAct) {
        activity = mainAct;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
