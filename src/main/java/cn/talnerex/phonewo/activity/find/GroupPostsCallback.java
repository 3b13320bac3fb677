/*
 * Group post request whose result callback hands the outcome to the UI thread. onHoneyPostedResult
 * wraps the thread id, result code, list and action in a ResultUpdateTask and posts it with
 * runOnUiThread on the group detail activity. The more flag it receives is not passed on.
 */
package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.model.HoneyPosted;
import cn.talnerex.phonewo.service.request.HoneyPostedRequest;

import java.util.List;

class GroupPostsCallback extends HoneyPostedRequest {
    final GroupFindDetailAct activity;

    GroupPostsCallback(GroupFindDetailAct activity, String token, String symbol, String threadId, int gender, int resultCode) {
        super(token, symbol, threadId, gender, resultCode);
        this.activity = activity;
    }

    @Override
    public void onHoneyPostedResult(int resultCode,
                                    String action,
                                    String threadId,
                                    List<HoneyPosted> dataList,
                                    boolean more) {
        // The callback may arrive off the main thread, so the view update is posted to the UI
        // thread instead of being applied here.
        activity.runOnUiThread(new ResultUpdateTask(this,
                threadId,
                resultCode,
                dataList,
                action));
    }
}
