package cn.talnerex.phonewo.activity.find;

import cn.talnerex.phonewo.model.RecentOnlineUser;

import java.util.List;

/**
 * Runs on the UI thread to deliver one page of online users to the find screen.
 */
class UpdateOnlineUsersTask implements Runnable {
    final OnlineUsersCallback findCallback;
    final String threadId;
    final String symbol;
    final int resultCode;
    final boolean more;
    final List<RecentOnlineUser> users;

    UpdateOnlineUsersTask(OnlineUsersCallback findCallback, String threadId, String symbol, int resultCode, boolean more, List<RecentOnlineUser> users) {
        this.findCallback = findCallback;
        this.threadId = threadId;
        this.symbol = symbol;
        this.resultCode = resultCode;
        this.more = more;
        this.users = users;
    }

    @Override
    public void run() {
        // The 10 is passed unchanged for every page. The result is applied before the loading state
        // is dismissed, so loading ends after the list has changed.
        findCallback.findAct.onFindResult(threadId,
                symbol,
                resultCode,
                more,
                10,
                users);
        findCallback.findAct.getBaseAct().dismissLoadingState();
    }
}
