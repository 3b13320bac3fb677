/*
 * Click handler on MineAct that opens SettingAct unless the tap is busy. While newIcon is visible,
 * it also hides newIcon and clears the call tip in DotTipSettings.
 */
package cn.talnerex.phonewo.activity.setting;

import android.view.View;

import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.service.DotTipSettings;

class SettingClick extends ExtendOnClickListener {

    final MineAct activity;

    SettingClick(MineAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean isConnected, boolean isLogin, boolean isBusy, View v) {
        if(!isBusy) {
            activity.getBaseAct().startActivityOf(SettingAct.class);
            // The visibility check means clearCallTip runs once per shown dot rather than on every
            // tap.
            if(activity.newIcon.getVisibility() == View.VISIBLE) {
                activity.newIcon.setVisibility(View.GONE);
                DotTipSettings.clearCallTip();
            }
        }
    }
}
