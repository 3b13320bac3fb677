package cn.talnerex.phonewo.activity.find;

import android.view.View;

/**
 * Start click that rebuilds the root views only when no guide is shown and the activity is not
 * exiting.
 */
class PublishEntryStartClick implements View.OnClickListener {
    final PublishEntryAct activity;

    PublishEntryStartClick(PublishEntryAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.guideView != null || activity.exiting) return;
        activity.initRootViews();
    }
}
