/*
 * Runs on the UI thread after the image folder has been cleared. It swaps the loading state for a
 * result dialog, schedules a check after 2000 ms and rescans the cache for the settings screen.
 */
package cn.talnerex.phonewo.activity.setting;

class ClearImagesResultTask implements Runnable
{
    final ClearImagesTask task;
    final int messageRes;
    final int iconRes;
    final SettingAct activity;

    public ClearImagesResultTask(ClearImagesTask task_,
                                 int iconRes_,
                                 int messageRes_,
                                 SettingAct activity_)
    {
        task = task_;
        messageRes = messageRes_;
        iconRes = iconRes_;

        activity = activity_;
    }

    @Override
    public void run()
    {
        // Calls for the dialog go through the activity held by the clearing task; scanCache goes
        // through the activity passed in here.
        task.activity.dismissLoadingState();
        task.activity.showLoadingDialogNow(iconRes, messageRes);
        task.activity.postDelayedCheck(2000);
        activity.scanCache();
    }
}
