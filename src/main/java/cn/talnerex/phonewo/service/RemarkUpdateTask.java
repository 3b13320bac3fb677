package cn.talnerex.phonewo.service;

import android.os.Bundle;

/**
 * Submitted by cacheUserName. Passes itself to the callbacks for both friend tables, then sends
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
        DatabaseManager.getInstance().loadTableInto("TFriendTemp", new GuidePagerAdapter(this));
        DatabaseManager.getInstance().loadTableInto("TFriend", new PageChangeCallback(this));
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_USER_ID", userId);
        bundle.putString("KEY_REMARK", remark);
        MessageDispatcher.getInstance().dispatch(2081, bundle);
    }
}
