/*
 * Save button on PersonalProfileAct. When the tap is not busy, the device is connected and the
 * user is logged in, it collects the edited fields through collectChanges.
 */
package cn.talnerex.phonewo.activity.setting;

import android.view.View;

import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.http.HttpParamsBuilder;

import java.util.Map;

class PersonalProfileSaveClick extends ExtendOnClickListener {

    final PersonalProfileAct activity;

    PersonalProfileSaveClick(PersonalProfileAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean isConnected, boolean isLogin, boolean isBusy, View v) {
        if(!isBusy && isConnected && isLogin) {
            Map assistMap = activity.collectChanges();

            // An empty map means nothing to save, so no flag is set, no prompt is shown and no
            // request is made.
            if(!assistMap.isEmpty()) {
                activity.dismissHandled = true;
                activity.showLoadingDialogNow(PromptDialog.iconProgress, 0);
                // Otherwise it sets dismissHandled and shows a progress prompt, then sends the
                // fields through HttpParamsBuilder.build to ServiceClient.setAssist.
                ServiceClient.getInstance().setAssist(HttpParamsBuilder.build(assistMap));
            }
        }
    }
}
