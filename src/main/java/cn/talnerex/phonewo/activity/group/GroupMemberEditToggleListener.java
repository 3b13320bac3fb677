/*
 * Title-bar button handler on the member screen: the first click turns on select mode and reshapes
 * the title bar, and a click while already selecting opens the confirm dialog.
 */
package cn.talnerex.phonewo.activity.group;

import android.view.View;

import cn.talnerex.phonewo.StringRes2;

class GroupMemberEditToggleListener implements View.OnClickListener {

    final GroupMemberAct activity;

    GroupMemberEditToggleListener(GroupMemberAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.adapter.isSelectMode()) {
            activity.showConfirmDialog();
        } else {
            activity.adapter.setSelectMode(true);
            // The adapter is told to redraw so its rows are rebuilt in select mode.
            activity.adapter.notifyDataSetChanged();
            activity.titleBar.button3.setText(StringRes2.yi_chu);
            // button3 starts disabled when no member is selected yet and enabled otherwise.
            if (activity.adapter.getSelectedMembers().size() == 0) {
                activity.titleBar.button3.setEnabled(false);
            } else {
                activity.titleBar.button3.setEnabled(true);
            }
            // button1 is hidden, and button2 is shown with the qu_xiao text, only when they are
            // not already in that state.
            if (activity.titleBar.button1.getVisibility() == View.VISIBLE) {
                activity.titleBar.button1.setVisibility(View.GONE);
            }
            if (activity.titleBar.button2.getVisibility() == View.GONE) {
                activity.titleBar.button2.setVisibility(View.VISIBLE);
                activity.titleBar.button2.setText(StringRes2.qu_xiao);
            }
        }
    }
}
