/*
 * Handles a post's option dialog whose single item depends on isOwner. For the owner, item 0
 * deletes the post. The delete shows a progress dialog, stamps a new pending task flag on the
 * activity, and calls AlbumService with action argument 1, type and sourceType. For anyone else,
 * item 0 opens the report screen with type, position and the thread id. Any other index does
 * nothing. The post and arguments are fixed at construction, so later pager movement doesn't
 * change the target.
 */
package cn.talnerex.phonewo.activity.find;

import android.content.Context;
import android.content.DialogInterface;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.other.ReportAct;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;

class PostDialogClickListener implements DialogInterface.OnClickListener {
    final FindDetailBaseAct activity;
    /**
     * Decides how a click is read: the same index 0 means delete for the owner and report
     * otherwise.
     */
    final boolean isOwner;
    final HoneyPosted posted;
    final int type;
    final int sourceType;
    final int position;


    PostDialogClickListener(FindDetailBaseAct activity, boolean isOwner, HoneyPosted posted, int type, int sourceType, int position) {
        this.activity = activity;
        this.isOwner = isOwner;
        this.posted = posted;
        this.type = type;
        this.sourceType = sourceType;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (isOwner) {
            switch (which) {
                case 0:
                    // 删除
                    activity.showLoadingDialog(PromptDialog.iconProgress, StringRes2.shan_chu_zhong);
                    // The flag is the activity name, an underscore and the current milliseconds.
                    // It is set before the request so that the request carries it.
                    activity.pendingTaskFlag = activity.getActivityName() + "_" + System.currentTimeMillis();
                    AlbumService.getInstance().reportAction(activity.pendingTaskFlag,
                            posted.getThreadID(),
                            1,
                            type,
                            sourceType);
                    break;
                default:
                    break;
            }
        } else {
            switch (which) {
                // Reporting hands the report screen the type, position and thread id. No progress
                // dialog or flag is involved.
                case 0:
                    // 举报
                    ReportAct.startReportWithReceiver((Context) activity,
                            type,
                            position,
                            posted.getThreadID());
                    break;
                default:
                    break;
            }
        }
    }

}
