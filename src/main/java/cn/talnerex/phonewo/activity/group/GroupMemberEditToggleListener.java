package cn.talnerex.phonewo.activity.group;

import android.view.View;

import cn.talnerex.phonewo.StringRes2;

/**
 * Switches the member list between browsing and edit mode. A click while already editing opens the
 * confirm dialog instead of leaving edit mode.
 */
class GroupMemberEditToggleListener implements View.OnClickListener {

    final GroupMemberAct activity;

    GroupMemberEditToggleListener(GroupMemberAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.adapter.isEditMode()) {
            activity.showConfirmDialog();
        } else {
            activity.adapter.setEditMode(true);
            activity.adapter.notifyDataSetChanged();
            activity.titleBar.deleteButton.setText(StringRes2.yi_chu);
            // The delete button is enabled only if the selection is non-empty when edit mode
            // starts.
            if (activity.adapter.getSelectedMembers().size() == 0) {
                activity.titleBar.deleteButton.setEnabled(false);
            } else {
                activity.titleBar.deleteButton.setEnabled(true);
            }
            // The visibility checks make entering edit mode again harmless.
            if (activity.titleBar.editButton.getVisibility() == View.VISIBLE) {
                activity.titleBar.editButton.setVisibility(View.GONE);
            }
            if (activity.titleBar.cancelButton.getVisibility() == View.GONE) {
                activity.titleBar.cancelButton.setVisibility(View.VISIBLE);
                activity.titleBar.cancelButton.setText(StringRes2.qu_xiao);
            }
        }
    }
}
