/*
 * Handles a tap on a group member row. In select mode it flips the row's checkbox and reports the
 * new selection count. Otherwise it opens the member's detail screen, unless the member is the
 * logged-in user.
 */
package cn.talnerex.phonewo.adapter;

import android.view.View;

import cn.talnerex.phonewo.activity.friends.FriendDetailAct;
import cn.talnerex.phonewo.model.GroupMember;
import cn.talnerex.phonewo.service.LoginUserManager;

class MemberClickListener implements View.OnClickListener {

    final GroupMember member;
    final GroupMemberAdapter adapter;
    final SharedItemHolder holder;

    MemberClickListener(GroupMemberAdapter adapter, SharedItemHolder holder, GroupMember member) {
        this.adapter = adapter;
        this.holder = holder;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        if (adapter.isSelectMode()) {
            // setChecked calls MemberCheckListener right away, so the map size read below already
            // includes this tap.
            if (!holder.checkBox.isChecked())
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);
            // The listener is optional; without one the count is not reported.
            if (adapter.selectionListener!=null) {
                adapter.selectionListener.onSelectionCountChanged(adapter.selectedMembers.size());
            }
        } else {
            // A tap on the logged-in user's own row does nothing outside select mode.
            if (member.getUserId() == LoginUserManager.getInstance().getCurrentUser().getUserId()) {
                return;
            } else {
                int userId = member.getUserId();
                FriendDetailAct.start(adapter.context, userId);
            }
        }
    }

}
