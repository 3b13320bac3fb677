/*
 * Starts a voice chat with the viewed user when allowed. Calling needs a userConfig whose
 * friendsState is 0 or whose call count is positive. Within that, a chat opens unless a call with
 * a different user is already in progress, which shows a toast instead. Otherwise an AlertDialog
 * is shown whose button goes through OtherSpaceCallDialogListener.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.app.AlertDialog;
import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.message.VoiceChatAct;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.CallStateUtils;

class OtherSpaceCallClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // A null userConfig always leads to the dialog branch.
        if(activity.userConfig != null && (activity.userConfig.getFriendsState() == 0
                || activity.userConfig.getCallCount() > 0)) {
            // Any exception thrown in this block is caught and ignored.
            try {
                // With no data service or no call in progress, the chat starts directly.
                if(ServiceClient.getInstance().getDataService() == null || !CallStateUtils.isInCall()) {
                    VoiceChatAct.start(activity.getActivityContext(), 0, activity.userId);
                } else if(ServiceClient.getInstance().getDataService().getChatUserId() == activity.userId) {
                    VoiceChatAct.start(activity.getActivityContext(), 0, activity.userId);
                } else {
                    activity.showToastRes(StringRes2.ni_zheng_zai_yu_liao_bu_yxly);
                }
            } catch(Exception e) {
            }
        } else {
            (new android.app.AlertDialog.Builder(activity))
                    .setTitle(StringRes2.ti_shi)
                    .setMessage(StringRes2.ni_he_ta_bu_shi_hao_you)
                    .setPositiveButton(StringRes2.wo_zhi_dao_le, new OtherSpaceCallDialogListener(this))
                    .create()
                    .show();
        }
    }

    OtherSpaceCallClickListener(OtherSpaceAct act) {
        activity = act;
    }

    final OtherSpaceAct activity;
}
