package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.model.UserDetail;
import cn.talnerex.phonewo.service.UserDetailManager;

import java.lang.ref.WeakReference;

/**
 * Looks up a UserDetail by id; a found detail goes to the activity if it is
 * still alive, otherwise the detail is requested.
 */
class LookupUserRunnable implements Runnable {
    final FindAct findAct;
    final String idText;
    final WeakReference activityRef;

    LookupUserRunnable(FindAct act, String idText, WeakReference activityRef) {
        this.findAct = act;
        this.idText = idText;
        this.activityRef = activityRef;
    }

    @Override
    public void run() {
        // Integer.valueOf throws NumberFormatException for text that is not an int, e.g. "abc" or
        // "3000000000".
        int userId = Integer.valueOf(idText);
        UserDetail detail = UserDetailManager.getInstance().getUserDetail(userId);

        if (detail != null) {
            // The weak reference lets the activity be collected during the lookup; a gone activity
            // gets nothing.
            FindAct act = (FindAct) activityRef.get();
            if (act != null) {
                act.addFriend(detail);
            }
        }
        else
        {
            // For a missing detail only a fetch is requested, and nothing reaches the activity
            // from this run.
            UserDetailManager.getInstance().fetchUserDetail(userId, 0);
        }
    }
}
