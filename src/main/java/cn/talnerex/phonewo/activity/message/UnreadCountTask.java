package cn.talnerex.phonewo.activity.message;

import android.os.Handler;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.ServiceClient;

/**
 * Holds the handler weakly, so a pending load does not keep it alive. It looks up the user's
 * friend-request state in TNewFriend.
 */
class UnreadCountTask extends WeakRunnable<Handler>
{
    final SingleMessageDetailAct activity;
    final int userId;

    UnreadCountTask(SingleMessageDetailAct activity, Handler handler, int userId)
    {
        super(handler);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void run()
    {
        ServiceClient.getInstance().loadTableInto(
                "TNewFriend", new UnreadCountCallback(this));
    }
}
