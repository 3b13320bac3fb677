/*
 * Click listener that rebuilds the PublishEntryAct root views, but only when no guide view is
 * showing.
 */
package cn.talnerex.phonewo.activity.find;

import android.view.View;

class PublishEntryAddClick implements View.OnClickListener {
    final PublishEntryAct activity;

    PublishEntryAddClick(PublishEntryAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.guideView == null) {
            activity.initRootViews();
        }
    }
}
