/*
 * Runs when the clear-cache confirmation is accepted. The progress dialog is shown first, so it is
 * on screen while the logout and the cache clearing run.
 */
package cn.talnerex.phonewo.activity.setting;

import android.content.DialogInterface;

import cn.talnerex.phonewo.PNApplication;
import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.service.cache.CacheManager;

/**
 * After the user confirms, this logs out and clears the in-memory caches.
 */
class ClearCacheConfirmListener implements DialogInterface.OnClickListener
{
    final SettingAct activity;

    ClearCacheConfirmListener(SettingAct activity_)
    {
        activity = activity_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.qing_saodeng);

        ServiceClient.getInstance().logout();

        CacheManager.getInstance().clearAll();

        com.baidu.a.a.c.a(PNApplication.getAppContext());
    }
}
