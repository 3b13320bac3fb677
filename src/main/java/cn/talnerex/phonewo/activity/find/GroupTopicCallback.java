/*
 * Request callback for group topic posts that also carries the owning activity and a refreshing
 * flag. Each result is wrapped in a FindListUpdateTask and posted to the activity's UI thread, and
 * the task receives this object as its owner.
 */
package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.request.HoneyPostedRequest;

import java.util.List;

class GroupTopicCallback extends HoneyPostedRequest {
    final GroupTopicFindAct activity;
    final boolean refreshing;

    GroupTopicCallback(GroupTopicFindAct activity, String locate,
                              String requestKey, String loadType, int hoursInterval,
                              int perNum, boolean refreshing) {
        super(locate, requestKey, loadType, hoursInterval, perNum);
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public void onHoneyPostedResult(final int resultCode, final String symbol,
                                    final String requestKey, final List<HoneyPosted> postedList,
                                    final boolean continueLoad) {
        // The task is built with this callback, so it can reach activity and refreshing through
        // it. Posting to runOnUiThread means the views are touched only on the UI thread.
        activity.runOnUiThread(
                new FindListUpdateTask(this, requestKey
                        , postedList, continueLoad, resultCode, symbol));
    }
}
