/*
 * Callback for TNewFriend that deletes the friend-request rows for the detail screen's userId. It
 * then dispatches message 2068 with no data so the notification list reloads.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.NewFriendAdapter;

class NewFriendDeleteCallback implements Loadable
{
    final DeleteFriendTask task;

    NewFriendDeleteCallback(DeleteFriendTask task)
    {
        this.task = task;
    }

    @Override
    public void load(DatabaseTableAdapter adapter)
    {
        // The cast requires the loader to pass a NewFriendAdapter for TNewFriend.
        NewFriendAdapter newFriendAdapter = (NewFriendAdapter)adapter;
        newFriendAdapter.deleteByUserId(task.clickListener.activity.userId);
        // refresh the notification list
        MessageDispatcher.getInstance().dispatch
                (2068);
    }

    @Override
    public void load() {}
}
