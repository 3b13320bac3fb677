package cn.talnerex.phonewo.utils;

import cn.talnerex.phonewo.service.data.Loadable;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;
import cn.talnerex.phonewo.service.data.db.MessageDao;

/**
 * A job on the message table of one chat kind, run by DbRunner: runOnSms gets the single-chat
 * table, runOnGroup the group-chat table. getResult() then holds what the job returned, or the
 * default result given to the constructor when the table could not be had.
 */
public abstract class DbCallback implements Loadable {

  private Object result;

  public DbCallback() {
  }

  public DbCallback(Object defaultResult) {
    result = defaultResult;
  }

  protected abstract Object runOnSms(MessageDao dao);

  protected abstract Object runOnGroup(GroupMessageDao dao);

  @Override
  public void load(DatabaseTableAdapter table) {
    if (table instanceof GroupMessageDao) {
      result = runOnGroup((GroupMessageDao) table);
    } else {
      result = runOnSms((MessageDao) table);
    }
  }

  @Override
  public void load() {
  }

  public Object getResult() {
    return result;
  }

}
