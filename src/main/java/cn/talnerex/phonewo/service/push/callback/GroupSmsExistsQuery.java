/*
 * LoadableValue that checks whether a group message already exists by sms id, using the adapter it
 * is given. GroupSmsListener runs it on "TPNMessageGroup" and reads getCurrentValue as a Boolean.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.model.PNMessage;
import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;
import cn.talnerex.phonewo.service.data.db.GroupMessageDao;

class GroupSmsExistsQuery extends LoadableValue {

    final GroupSmsListener owner;
    final PNMessage message;

    GroupSmsExistsQuery(GroupSmsListener owner, Boolean currentValue, PNMessage message) {
        // The value passed in is the starting current value; GroupSmsListener passes false.
        super(currentValue);
        this.owner = owner;
        this.message = message;
    }

    @Override
    public Object loadValue(DatabaseTableAdapter dao) {
        return queryExists(dao);
    }

    public Boolean queryExists(DatabaseTableAdapter dao) {
        // The adapter must be a GroupMessageDao, or the cast throws ClassCastException.
        return ((GroupMessageDao) dao).existsBySmsId(message);
    }

}
