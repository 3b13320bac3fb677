/*
 * Runs when logout is confirmed in settings. It picks which screen follows the logout, shows a
 * progress dialog and starts the logout.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.other.LoginAct;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.LoginUserManager;
import cn.talnerex.phonewo.service.ServiceClient;

class LogoutConfirmListener implements DialogInterface.OnClickListener
{
    final SettingAct activity;

    LogoutConfirmListener(SettingAct activity_)
    {
        activity = activity_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // For account types above 2, the follow-up screen becomes LoginAct; for other types
        // switchAccountClass is left as it was.
        if (LoginUserManager.getInstance().getCurrentUser()
                            .getAccountType() > 2)
        {
            activity.switchAccountClass = LoginAct.class;
        }

        activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.qing_saodeng);

        ServiceClient.getInstance().logout();
    }
}
