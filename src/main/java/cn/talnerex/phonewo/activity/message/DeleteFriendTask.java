/*
 * Runnable that issues two table loads in order: TNewFriend with a callback that deletes the
 * user's friend-request rows, then TUserConfig with a callback that marks friend requests refused.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.service.ServiceClient;

class DeleteFriendTask implements Runnable
{
    final DeleteFriendClickListener clickListener;

    DeleteFriendTask(DeleteFriendClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void run()
    {
        ServiceClient.getInstance().loadTableInto(
                "TNewFriend", new NewFriendDeleteCallback(this));
        ServiceClient.getInstance().loadTableInto(
                "TUserConfig", new UserConfigUpdateCallback(this));
    }
}
