/*
 * LoadableValue that inserts a list of converted group messages into the temp-message table,
 * skipping any the DAO reports as already present. It yields true if at least one insert
 * succeeded.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.TempMessageDao;

import java.util.ArrayList;

class TempMessageInsert extends LoadableValue {
    final GroupSmsListener owner;
    final ArrayList<PNMessage> list;

    TempMessageInsert(GroupSmsListener owner, Boolean currentValue, ArrayList<PNMessage> list) {

        super(currentValue);
        this.owner = owner;
        this.list = list;
    }

    @Override
    public Object loadValue(DatabaseTableAdapter dao) {
        return insertTempMessages(dao);
    }

    /**
     * 保存所有的temp_message
     */
    public Boolean insertTempMessages(DatabaseTableAdapter dao) {
        // The adapter must be a TempMessageDao, or the cast throws.
        TempMessageDao tempMessageDao = (TempMessageDao) dao;
        boolean accepted = false;
        for (PNMessage m : list) {
            // 已存在的消息忽略,避免重复保存
            if (!tempMessageDao.existsQuietly(m)) {
                // |= keeps true once any insert succeeds; results false, true, false give true. An
                // empty list, or one where every message already exists, returns false.
                accepted |= tempMessageDao.insert(m);
            }
        }
        return accepted;
    }
}
