package cn.talnerex.phonewo.activity.group.space;

/**
 * Posted to the UI thread so that refreshBroadcastSection runs after the previews and unread count are
 * stored.
 */
class ReloadGroupSpaceRunnable implements Runnable {

    private final GroupMessageQueryCallback callback;

    ReloadGroupSpaceRunnable(GroupMessageQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.queryGroupMessageTask.activity.refreshBroadcastSection();
    }
}
