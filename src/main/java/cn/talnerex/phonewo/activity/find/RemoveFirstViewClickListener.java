/*
 * Removes the activity's guide overlay when it is clicked. The field is cleared first, then the
 * view is detached from its parent, or only hidden if it has no ViewGroup parent.
 */
package cn.talnerex.phonewo.activity.find;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

class RemoveFirstViewClickListener implements View.OnClickListener {
    final FindDetailBaseAct activity;

    RemoveFirstViewClickListener(FindDetailBaseAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View view = activity.guideView;
        activity.guideView = null;
        ViewParent viewParent = view.getParent();
        // A view without a ViewGroup parent can't be removed, so it is set to GONE instead.
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(view);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
