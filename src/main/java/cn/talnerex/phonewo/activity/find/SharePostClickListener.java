/*
 * Shares the post on the pager's current page. It returns early when there are no posts, and skips
 * a null entry.
 */
package cn.talnerex.phonewo.activity.find;

import android.view.View;

import cn.talnerex.phonewo.model.HoneyPosted;

class SharePostClickListener implements View.OnClickListener {
    final FindDetailBaseAct activity;

    SharePostClickListener(FindDetailBaseAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.postedList == null || activity.postedList.isEmpty()) {
            return;
        }
        int curPos = activity.viewPager.getCurrentItem();
        HoneyPosted tempHoneyPosted = activity.postedList.get(curPos);
        if (tempHoneyPosted != null) {
            // Passes a clone, so the share screen gets its own object rather than the list's
            // entry.
            ShareTopicAct.start(activity.getActivity(), 1, tempHoneyPosted.clone());
        }
    }
}
