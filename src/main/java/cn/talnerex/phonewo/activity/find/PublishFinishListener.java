/*
 * Runs when the publish-success dialog is dismissed. It broadcasts message 2045 naming FindAct. If
 * assist is not blank, it opens that topic. It then sets RESULT_OK and finishes. If the caller
 * asked for it, it also opens the group's GroupTopicFindAct.
 */
package cn.talnerex.phonewo.activity.find;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.utils.PinyinUtils;

class PublishFinishListener implements DialogInterface.OnDismissListener {
    final PublishPrivateTalkAct activity;

    PublishFinishListener(PublishPrivateTalkAct activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CLASS", FindAct.class);
        MessageDispatcher.getInstance().dispatch(2045, bundle);
        // A non-blank assist opens TopicFindAct for that topic.
        if (!PinyinUtils.isBlank(activity.assist)) {
            Intent intent = new Intent(activity.getActivityContext(), TopicFindAct.class);
            intent.putExtra("KEY_TOPIC", activity.assist);
            activity.startActivity(intent);
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        // The extra defaults to true, so GroupTopicFindAct opens only when KEY_JUST_FINISH was
        // explicitly false. A missing group id is passed as -1.
        if (!activity.getIntent().getBooleanExtra("KEY_JUST_FINISH", true)) {
            GroupTopicFindAct.start(activity, activity.getIntent().getIntExtra("KEY_GROUP_ID", -1));
        }
    }
}
