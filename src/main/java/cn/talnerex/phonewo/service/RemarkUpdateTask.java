package cn.talnerex.phonewo.service;

import android.os.Bundle;

/**
 * Submitted by cacheUserName. Writes the name into both friend tables, then sends
 * message 2081 carrying KEY_USER_ID and KEY_REMARK.
 */
final class RemarkUpdateTask implements Runnable {
    final String remark;
    final int userId;

    RemarkUpdateTask(String remark, int userId) {
        this.remark = remark;
        this.userId = userId;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().loadTableInto("TFriendTemp", new FriendTempRemarkWriter(this));
        ServiceClient.getInstance().loadTableInto("TFriend", new FriendRemarkWriter(this));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_USER_ID", userId);
        bundle.putString("KEY_REMARK", remark);
        MessageDispatcher.getInstance().dispatch(2081, bundle);
    }
}
