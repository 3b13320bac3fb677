/*
 * Dialog button handler for an album post. It reports an action through AlbumService for the
 * post's thread id and the activity's user id, then shows StringRes2.shan_chu_zhong in a loading
 * dialog.
 */
package cn.talnerex.phonewo.activity.setting.space;

import android.content.DialogInterface;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.AlbumService;

class SpaceAlbumDeleteListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The first argument is the literal SpaceAlbumDetailAct, where SpaceTalkDeleteListener
        // passes SpaceTalkDetailAct; 0 and -1 are passed as fixed values.
        AlbumService.getInstance().reportAction("SpaceAlbumDetailAct", posted.getThreadID(), 0, activity.userId, -1);
        activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.shan_chu_zhong);
    }

    SpaceAlbumDeleteListener(SpaceAlbumDetailAct spacealbumdetailact, HoneyPosted honeyposted) {
        activity = spacealbumdetailact;
        posted = honeyposted;
    }

    final SpaceAlbumDetailAct activity;
    final HoneyPosted posted;
}
