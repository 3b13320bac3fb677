/*
 * Reads every group id from the group-info table into a shared ResultHolder. syncGroupIds in
 * LoginStateCallback then picks the ids up from its groupIds field once the table load has run.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupInfoQuery;

import java.util.ArrayList;

    class GroupIdsCallback implements Loadable {


        final LoginStateCallback outer;
        final ResultHolder groupInfo;

        GroupIdsCallback(LoginStateCallback loginStateCallback, ResultHolder result) {
            outer = loginStateCallback;
            groupInfo = result;
        }

        @Override
        public void load() {
        }

        @Override
        public void load(DatabaseTableAdapter adapter) {
            // The adapter must be a GroupInfoQuery; any other adapter fails this cast with a
            // ClassCastException.
            GroupInfoQuery groupTable = (GroupInfoQuery) adapter;
            ArrayList<Integer> group_ids = groupTable.getAllGroupIds();
            groupInfo.groupIds = group_ids;
        }
    }
