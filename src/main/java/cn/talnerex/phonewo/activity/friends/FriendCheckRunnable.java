package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.ServiceClient;

import java.lang.ref.WeakReference;

/**
 * Checks the selected user against the friend table and hands the result
 * to the activity on the UI thread.
 */
class FriendCheckRunnable implements Runnable {
    final FindAct findAct;
    final UserDetail detail;
    final WeakReference activityRef;

    FriendCheckRunnable(FindAct act, UserDetail detail, WeakReference activityRef) {
        this.findAct = act;
        this.detail = detail;
        this.activityRef = activityRef;
    }

    @Override
    public void run() {
        ResultHolder result = new ResultHolder();
        // The result is read once loadTableInto returns, so this relies on the callback having
        // filled it by then.
        ServiceClient.getInstance().loadTableInto("TFriendTemp", new FriendExistsCallback(this, result));

        // If the activity is gone, the result is dropped and no UI update is posted.
        FindAct act = (FindAct) activityRef.get();
        if (act != null) {
            act.runOnUiThread(new UpdateFriendStatusRunnable(this, result));
        }
    }
}
