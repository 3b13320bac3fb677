/*
 * Handles the next button on CreateGroupAct. In edit mode it only saves the group info. Otherwise
 * it shows a progress dialog and gathers the owner name, the typed name and notice, and the binary
 * state string. It then asks ServiceClient to create the group.
 */
package cn.talnerex.phonewo.activity.group;

import android.os.RemoteException;
import android.view.View;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.UserDetailManager;

import java.math.BigInteger;

class CreateGroupNextListener implements View.OnClickListener {
    
    final CreateGroupAct activity;
    
    CreateGroupNextListener(CreateGroupAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if(activity.isEditMode) {
            activity.saveGroupInfo();
            return;
        }
        PNApplication.recordEvent("7", "【下一步】次数");
        activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.chuang_jiang_zhong);
        // Stays 0 if the data service throws RemoteException, and the group is still created with
        // that tag.
        int groupTag = 0;
        try {
            groupTag = ServiceClient.getInstance().getDataService().nextSeqId();
        } catch (RemoteException e) {
        }

        LoginUserManager userManager = LoginUserManager.getInstance();
        int userId = userManager.getCurrentUser().getUserId();
        // ownerName is null when UserDetailManager has no detail for the current user.
        String ownerName = UserDetailManager.getInstance().getUserDetail(userId) != null
                ? UserDetailManager.getInstance().getUserDetail(userId).getName() : null;
        activity.groupName = activity.groupNameEdit.getText().toString();
        activity.groupIntro = activity.groupNoticeEdit.getText().toString();
        // 二进制的状态位字符串转为整数
        int state = Integer.parseInt((new BigInteger(activity.groupState, 2)).toString());
        // state is groupState read as base 2. For example, "100" becomes 4 and "000" becomes 0. A
        // string that is not binary throws NumberFormatException before this call.
        ServiceClient.getInstance().createGroup(ownerName, activity.groupName, groupTag, activity.groupIntro, state, 0, null, null);
    }
}
