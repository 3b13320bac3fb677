/*
 * Opens HoneyDetailAct from MyHoney when clicked.
 */
package cn.talnerex.phonewo.activity.other;

import android.view.View;

import cn.talnerex.phonewo.activity.setting.HoneyDetailAct;
import cn.talnerex.phonewo.service.DotTipSettings;
import cn.talnerex.phonewo.utils.ViewAnimUtils;

/**
 * @description: 蜂蜜收支记录点击
 */
class HoneyDetailClickListener implements View.OnClickListener {
    final MyHoney activity;

    HoneyDetailClickListener(MyHoney mainAct) {
        activity = mainAct;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityOf(HoneyDetailAct.class);
        // The tip is cleared and redTipView hidden only while the dot is showing, so later clicks
        // do not clear it again.
        if (ViewAnimUtils.isVisible(activity.redTipView)) {
            DotTipSettings.clearSmsTip();
            ViewAnimUtils.setVisibilityChanged(activity.redTipView, View.GONE);
        }
    }
}
