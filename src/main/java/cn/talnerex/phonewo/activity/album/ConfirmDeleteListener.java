/*
 * Positive-button handler of the delete dialog in AlbumMineDetailAct. It takes the post on the
 * pager's current page, shows a "deleting" progress prompt and calls reportAction for that thread
 * with action 0 and the logged-in user's id.
 */
package cn.talnerex.phonewo.activity.album;

import android.content.DialogInterface;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.LoginUserManager;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final AlbumMineDetailAct activity;

    ConfirmDeleteListener(AlbumMineDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int currentPosition = activity.viewPager.getCurrentItem();
        HoneyPosted post = activity.postList.get(currentPosition);
        activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.shan_chu_zhong);
        // The current page index goes in as the last argument. AlbumMineDetailAct removes the
        // entry at the KEY_POSITION of the reply.
        AlbumService.getInstance().reportAction("",post.getThreadID(), 0,
                LoginUserManager.getInstance().getCurrentUser().getUserId(), currentPosition);
    }
}
