/*
 * Click handler on GroupAct that opens the group search screen through GroupSearchAct.launch.
 */
package cn.talnerex.phonewo.activity.group;

import android.view.View;

class GroupSearchClickListener implements View.OnClickListener {
    
    final GroupAct activity;
    
    GroupSearchClickListener(GroupAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        GroupSearchAct.launch(activity.getActivity());
    }
}
