/*
 * Handles the delete confirmation on the post detail pager. It takes the post on the pager's
 * current page and stamps a new pending task flag on the shared activity. It sends the delete
 * through AlbumService with that flag, then shows a cancellable progress dialog. Cancelling the
 * dialog goes to DeleteCancelListener, which overwrites the same flag.
 */
package cn.talnerex.phonewo.activity.find;

import android.content.DialogInterface;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;

class DeletePostDialogListener implements DialogInterface.OnClickListener {
    final FindDetailBaseAct activity;

    DeletePostDialogListener(FindDetailBaseAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int curPos = activity.viewPager.getCurrentItem();
        HoneyPosted tempHoneyPosted = activity.postedList.get(curPos);
        // The flag is the activity name, an underscore and the current time in milliseconds. It is
        // set before the call so that the request carries this value.
        activity.pendingTaskFlag = activity.getActivityName() + "_" + System.currentTimeMillis();
        int userId = LoginUserManager.getInstance().getCurrentUser().getUserId();
        AlbumService.getInstance().reportAction(activity.pendingTaskFlag,
                tempHoneyPosted.getThreadID(),
                0,
                userId,
                -1);
        PromptDialog tempDialog = activity.showLoadingDialogDelayed(PromptDialog.iconProgress, StringRes2.shan_chu_zhong, 0);
        // The dialog can be dismissed by back or by an outside touch, and either one triggers the
        // cancel listener set below.
        tempDialog.setCancelable(true);
        tempDialog.setCanceledOnTouchOutside(true);
        tempDialog.setOnCancelListener(new DeleteCancelListener(this));
    }
}
