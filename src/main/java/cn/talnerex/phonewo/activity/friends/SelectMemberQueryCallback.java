/*
 * Uses the TGroupMemberTemp table to query members, leaving out selectedIds when that list exists.
 * It stores the cursor on SelectMemberAct and rebuilds letterIndex, which maps each leading
 * sort-key character to the position of that character's first row.
 */
package cn.talnerex.phonewo.activity.friends;

import android.database.Cursor;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMemberTempTable;

import java.util.HashMap;

class SelectMemberQueryCallback implements Loadable {
    final SelectMemberQueryTask task;
    final SelectMemberAct activity;

    SelectMemberQueryCallback(SelectMemberQueryTask selectmemberquerytask, SelectMemberAct act) {
        task = selectmemberquerytask;
        activity = act;
    }

    @Override
    public void load(DatabaseTableAdapter databasetableadapter) {
        GroupMemberTempTable groupmembertable = (GroupMemberTempTable)databasetableadapter;
        // A null selectedIds means no exclusion, so every member row is returned.
        final Cursor cur = task.activity.selectedIds != null ? groupmembertable.queryExcluding(task.activity.selectedIds) : groupmembertable.queryAll();
        // first row position for each leading sort-key character (column 6)
        char c = '\n';
        HashMap hashmap = new HashMap();
        activity.cursor = cur;
        if (task.activity.cursor != null) {
            do {
                if (!task.activity.cursor.moveToNext())
                    break;
                // Column 6 must hold a non-empty string. Rows with keys C.., C.., D.. give {C:0,
                // D:2}.
                char c1 = task.activity.cursor.getString(6).charAt(0);
                if (c1 != c) {
                    c = c1;
                    int i = task.activity.cursor.getPosition();
                    hashmap.put(String.valueOf(c1), Integer.valueOf(i));
                }
            } while (true);
        }
        // The index is replaced wholesale, so letters missing from this result no longer map to
        // any row.
        activity.letterIndex.clear();
        activity.letterIndex.putAll(hashmap);
    }

    @Override
    public void load() {
    }
}
