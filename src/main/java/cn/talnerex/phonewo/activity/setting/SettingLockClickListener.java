/*
 * Handles the lock or account control in settings. Which dialog opens depends on whether the
 * current user has a password.
 */
package cn.talnerex.phonewo.activity.setting;

import android.text.TextUtils;
import android.view.View;

import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.service.LoginUserManager;

class SettingLockClickListener extends ExtendOnClickListener
{
    final SettingAct activity;

    public SettingLockClickListener(SettingAct activity_)
    {
        activity = activity_;
    }

    @Override
    public void onClick(boolean shouldIgnore, boolean isSecondary, boolean requiresNetwork, View v)
    {
        // When requiresNetwork is true the tap is ignored.
        if (requiresNetwork == false)
        {
            // A non-empty password leads to the logout dialog. A null or empty password leads to
            // the password dialog instead.
            if (!TextUtils.isEmpty(LoginUserManager.getInstance().getCurrentUser().getPassword()))
            {
                activity.showLogoutDialog();
            }
            else
            {
                activity.showPasswordDialog();
            }
        }
    }
}
