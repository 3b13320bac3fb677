/*
 * Loadable handed to DBManager for the group-info table: it casts the adapter to GroupInfoQuery,
 * reads its group id list and leaves it in the shared ResultHolder for the caller to read once
 * loading returns. The no-argument load does nothing.
 */
package cn.talnerex.phonewo.service.push;

import cn.talnerex.phonewo.model.ResultHolder;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupInfoQuery;

import java.util.ArrayList;

class GroupIdListCallback implements Loadable {
    final PushMessageHandler owner;
    final ResultHolder groupIds;

    GroupIdListCallback(PushMessageHandler handler, ResultHolder idHolder) {
        this.owner = handler;
        this.groupIds = idHolder;
    }

    @Override
    public void load(DatabaseTableAdapter databaseTableAdapter) {
        ArrayList<Integer> groupIds = ((GroupInfoQuery) databaseTableAdapter).getAllGroupIds();
        this.groupIds.value = groupIds;
    }

    @Override
    public void load() {
    }
}
