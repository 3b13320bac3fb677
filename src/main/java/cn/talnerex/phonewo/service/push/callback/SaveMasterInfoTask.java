/*
 * Saves a MasterInfo into the master-info table when DBManager loads that table with this task;
 * saveMasterInfo in LoginStateCallback uses it after a phone number is confirmed.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.model.MasterInfo;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.MasterInfoTable;

    class SaveMasterInfoTask extends LoadableValue {
        final LoginStateCallback outer;
        final MasterInfo info;

        SaveMasterInfoTask(LoginStateCallback callback, MasterInfo masterInfo) {
            this.outer = callback;
            this.info = masterInfo;
        }

        @Override
        public Object loadValue(DatabaseTableAdapter adapter) {
            // The returned value is always null; the task is used only for the save it performs.
            return this.saveMasterInfo(adapter);
        }

        public Void saveMasterInfo(DatabaseTableAdapter adapter) {
            // Loading this task against any table adapter other than MasterInfoTable throws a
            // ClassCastException here.
            MasterInfoTable masterInfoTable = (MasterInfoTable) adapter;
            masterInfoTable.save(info);
            return null;
        }
    }
