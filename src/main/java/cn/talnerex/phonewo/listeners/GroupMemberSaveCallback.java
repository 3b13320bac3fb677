/*
 * Saves the final page of group members into the temporary member table, then dispatches the
 * bundle built by onGroupMembersLoaded, so listeners hear only after the save attempt.
 */
package cn.talnerex.phonewo.listeners;

import android.os.Bundle;

import cn.talnerex.phonewo.service.MessageDispatcher;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMemberTempTable;

import java.util.ArrayList;

class GroupMemberSaveCallback implements Loadable{

    final HttpCallbacks owner;
    final ArrayList list;
    final Bundle bundle;

    GroupMemberSaveCallback(HttpCallbacks owner, ArrayList list, Bundle bundle){
        this.owner = owner;
        this.list = list;
        this.bundle = bundle;
    }

    @Override
    public void load(DatabaseTableAdapter table) {
        // A failed save overwrites KEY_RESULT with -1, and the notice below is sent either way.
        if(!((GroupMemberTempTable)table).saveGroupMembers(list, true)){
            //保存不成功则将结果置为失败
            bundle.putInt("KEY_RESULT", -1);
        }
        MessageDispatcher.getInstance().dispatch(2140, bundle);
    }

	@Override
	public void load() {
	}

}
