package cn.talnerex.phonewo.activity.find;

import android.view.View;

/**
 * Retry button that rebuilds the PublishPrivateTalkAct root views.
 */
class PublishPrivateTalkRetryClick implements View.OnClickListener {
    final PublishPrivateTalkAct activity;

    PublishPrivateTalkRetryClick(PublishPrivateTalkAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initRootViews();
    }
}
