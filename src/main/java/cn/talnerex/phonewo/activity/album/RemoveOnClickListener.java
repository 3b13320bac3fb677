/*
 * Positive-button handler of a delete dialog on the album list. It calls reportAction with action
 * 0 for the chosen post's thread and the list's accountId, tagged "AlbumListAct". It then shows a
 * "deleting" progress prompt on the host activity.
 */
package cn.talnerex.phonewo.activity.album;

import android.content.DialogInterface;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.activity.other.BaseAct;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;

class RemoveOnClickListener implements DialogInterface.OnClickListener {

    final AlbumListAct activity;

    final HoneyPosted posted;

    RemoveOnClickListener(AlbumListAct activity, HoneyPosted posted) {
        this.activity = activity;
        this.posted = posted;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 takes the place of the page index that ConfirmDeleteListener passes. The host
        // activity must be a BaseAct, or the cast below fails.
        AlbumService.getInstance().reportAction("AlbumListAct", posted.getThreadID(),
                0, activity.accountId, -1);
        ((BaseAct)activity.getActivity()).showLoadingDialog(PromptDialog.iconProgress, StringRes2.shan_chu_zhong);
    }
}
