/*
 * Runs on the UI thread when a picture is too small. It ends the loading state first, then shows a
 * notice. The notice's only button closes the publishing activity through FinishOnClickListener.
 */
package cn.talnerex.phonewo.activity.album;

import android.app.AlertDialog;

import cn.talnerex.phonewo.StringRes2;

class SaveFailedDialogTask implements Runnable {
    final ImagePublishTask parentTask;
    final PublishAct activity;

    SaveFailedDialogTask(ImagePublishTask parentTask, PublishAct mActivity) {
        this.parentTask = parentTask;
        this.activity = mActivity;
    }

    @Override
    public void run() {
        parentTask.activity.dismissLoadingState();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringRes2.ti_shi);
        builder.setMessage(StringRes2.tu_pian_chi_cun_tai_x);
        builder.setPositiveButton(StringRes2.wo_zhi_dao_le,
                new FinishOnClickListener(this));
        builder.show();
    }
}
