/*
 * Handles the action dialog for a post that was fixed when the listener was built. Item 0 opens
 * the report screen with type, position and the post's thread id. Item 1 shows a deletion progress
 * dialog and stamps a new pending task flag on the activity. It then sends the delete through
 * AlbumService with action argument 1, type and sourceType. Other indices do nothing.
 */
package cn.talnerex.phonewo.activity.find;

import android.content.Context;
import android.content.DialogInterface;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.other.ReportAct;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;

class PostActionDialogListener implements DialogInterface.OnClickListener {
    final FindDetailBaseAct activity;
    /**
     * Used twice: as the report screen's type, and as the fourth argument of the delete call.
     */
    final int type;
    final int position;
    /**
     * The post is captured at construction, so the action applies to this post even if the pager
     * has moved since.
     */
    final HoneyPosted posted;
    final int sourceType;

    PostActionDialogListener(FindDetailBaseAct activity, int type, int position, HoneyPosted posted, int sourceType) {
        this.activity = activity;
        this.type = type;
        this.position = position;
        this.posted = posted;
        this.sourceType = sourceType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // 举报
                ReportAct.startReportWithReceiver((Context) activity,
                        type,
                        position,
                        posted.getThreadID());
                break;
            case 1:
                // 删除
                activity.showLoadingDialog(PromptDialog.iconProgress, StringRes2.shan_chu_zhong);
                // The flag is the activity name, an underscore and the current milliseconds, set
                // before the call so the request carries it.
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
    }

}
