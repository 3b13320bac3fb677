/*
 * Submit button. It shows a progress dialog, then either uploads the attachment or publishes right
 * away.
 */
package cn.talnerex.phonewo.activity.find;

import android.view.View;

import cn.talnerex.phonewo.StringRes2;
import cn.talnerex.phonewo.custom_view.PromptDialog;
import cn.talnerex.phonewo.listeners.ExtendOnClickListener;
import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.utils.PinyinUtils;

class PublishSubmitClick extends ExtendOnClickListener {
    /**
     * The Activity.
     */
    final PublishPrivateTalkAct activity;

    /**
     * Instantiates a new publish submit click.
     *
     * @param activity the activity
     */
    PublishSubmitClick(PublishPrivateTalkAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(boolean innerClick, boolean shouldRestoreActivity, final boolean foo, View view) {
        // The loading dialog stays up while the upload or the publish runs.
        activity.showLoadingDialogNow(PromptDialog.iconProgress, StringRes2.fa_bu_zhong);
        // Time-based id for this publish attempt, so each submit gets its own task id.
        activity.taskId = "publish_" + System.currentTimeMillis();
        // A blank attachName means the attachment has not been uploaded yet, so it is uploaded
        // under the task id. Otherwise the name is reused and publish runs at once.
        if (PinyinUtils.isBlank(activity.attachName)) {
            AlbumService.getInstance().uploadSecretAttach(activity.taskId, activity.attach);
        } else {
            activity.publish();
        }
    }
}
