/*
 * Deletes the shared image cache folder off the UI thread, then posts the result to the UI thread
 * through ClearImagesResultTask. The settings activity is held through WeakRunnable.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.service.SdCardManager;

class ClearImagesTask extends WeakRunnable<SettingAct>
{
    final SettingAct activity;

    public ClearImagesTask(SettingAct ref, SettingAct activity_)
    {
        super(ref);

        activity = activity_;
    }

    @Override
    public void run()
    {
        final SettingAct act = get();

        // If get() gives null, the activity is gone, so nothing is deleted and no result is
        // posted.
        if (act != null)
        {
            boolean success = false;

            // success only means the card was mounted; the outcome of deleteRecursively is not
            // checked. With no card mounted, the pair is iconFailed with qing_chu_shi_bai.
            if (SdCardManager.isMounted())
            {
                final String imageCacheDir = SdCardManager.getGlobalDirPath(SdCardManager.GlobalDir.IMAGES);

                SdCardManager.deleteRecursively(imageCacheDir);
                success = true;
            }

            final int cusstess = success ? StringRes2.qing_chu_cheng_gong : StringRes2.qing_chu_shi_bai;
            final int icon = success ? PromptDialog.iconOk : PromptDialog.iconFailed;

            act.runOnUiThread(new ClearImagesResultTask(this, icon, cusstess, act));
        }
    }
}
