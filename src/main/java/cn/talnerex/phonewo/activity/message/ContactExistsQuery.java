/*
 * Answers whether the chat partner's phone number is among the stored friend contacts;
 * LoadContactTask reads this back as the table's current value.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.service.data.LoadableValue;
import cn.talnerex.phonewo.service.data.db.ContactDao;
import cn.talnerex.phonewo.service.data.db.DatabaseTableAdapter;

class ContactExistsQuery extends LoadableValue {

    private final LoadContactTask task;
    private final SingleMessageDetailBaseAct activity;

    ContactExistsQuery(LoadContactTask task, SingleMessageDetailBaseAct act) {
        this.task = task;
        activity = act;
    }

    @Override
    public Object loadValue(DatabaseTableAdapter result) {
        return queryContactExists(result);
    }

    /**
     * The adapter must be a ContactDao, as for the TPNContact table; any other type throws
     * ClassCastException. The Boolean is boxed into loadValue's Object result.
     */
    public Boolean queryContactExists(DatabaseTableAdapter result) {
        return ((ContactDao) result).hasFriendPhone(activity.chatUser.getTel());
    }

}
