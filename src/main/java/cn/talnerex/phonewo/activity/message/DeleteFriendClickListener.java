/*
 * Click handler that hides the add-friend layout at once, then submits a DeleteFriendTask, which
 * reaches the activity's userId through this listener.
 */
package cn.talnerex.phonewo.activity.message;

import android.view.View;

import cn.talnerex.phonewo.service.ThreadManager;

class DeleteFriendClickListener implements View.OnClickListener
{
    final SingleMessageDetailAct activity;

    DeleteFriendClickListener(SingleMessageDetailAct activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.addFriendLayout.setVisibility(View.GONE);
        ThreadManager.getInstance().submit(new DeleteFriendTask(this));
    }
}
