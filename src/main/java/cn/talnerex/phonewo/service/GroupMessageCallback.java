/*
 * Marks one group message with state 3 in the group message table, matched by the task's session
 * id and timestamp. It then dispatches event 2045, carrying GroupMessageDetailAct as a
 * Serializable under KEY_CLASS.
 */
package cn.talnerex.phonewo.service;

import android.os.Bundle;

import cn.talnerex.phonewo.activity.group.GroupMessageDetailAct;
import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;

class GroupMessageCallback implements Loadable {
   final GroupMessageTask task;

   GroupMessageCallback(GroupMessageTask task) {
      this.task = task;
   }

   @Override
   public void load(DatabaseTableAdapter adapter) {
      ((GroupMessageDao) adapter).updateStateBySmsId(this.task.sessionId, this.task.timestamp, 3);
      Bundle bundle = new Bundle();
      bundle.putSerializable("KEY_CLASS", GroupMessageDetailAct.class);
      MessageDispatcher.getInstance().dispatch(2045, bundle);
   }

   @Override
   public void load() {
   }
}
