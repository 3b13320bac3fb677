/*
 * A Runnable that holds SelectFriendsAct weakly. While the activity is alive, it loads the TFriend
 * table into a SelectFriendsQueryCallback and then posts a SelectFriendsUpdater.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.ServiceClient;

class SelectFriendsQueryTask extends WeakRunnable<SelectFriendsAct> {
    final SelectFriendsAct activity;
    final String keyword;

    /**
     * The second activity is the one held weakly and checked by get(); the first is kept in the
     * activity field.
     */
    SelectFriendsQueryTask(SelectFriendsAct selectfriendsact, SelectFriendsAct selectfriendsact1, String s) {
        super(selectfriendsact1);
        activity = selectfriendsact;
        keyword = s;
    }

    @Override
    public void run() {
        SelectFriendsAct selectfriendsact = get();
        if (selectfriendsact != null) {
            ServiceClient serviceclient = ServiceClient.getInstance();
            serviceclient.loadTableInto("TFriend", new SelectFriendsQueryCallback(this));
            // Posted only after loadTableInto returns; the updater reads the cursor that the
            // callback stores.
            MessageDispatcher.getHandler().post(new SelectFriendsUpdater(this));
        }
    }
}
