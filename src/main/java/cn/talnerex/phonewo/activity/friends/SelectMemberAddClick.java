/*
 * On tap, passes the members selected in SelectMemberAct's memberAdapter to onMembersLoaded, or an
 * empty list when no adapter exists yet.
 */
package cn.talnerex.phonewo.activity.friends;

import android.view.View;

import java.util.ArrayList;

class SelectMemberAddClick implements View.OnClickListener {
    final SelectMemberAct activity;

    SelectMemberAddClick(SelectMemberAct selectmemberact) {
        activity = selectmemberact;
    }

    @Override
    public void onClick(View view) {
        ArrayList arraylist = activity.memberAdapter != null ? activity.memberAdapter.getSelectedMembers() : new ArrayList();
        activity.onMembersLoaded(arraylist);
    }
}
