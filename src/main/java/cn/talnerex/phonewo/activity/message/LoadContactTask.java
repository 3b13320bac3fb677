/*
 * Sets the activity's isInContacts flag on a worker thread: false when the chat partner has no
 * phone number, otherwise ContactExistsQuery's answer from the TPNContact table. Once the activity
 * is collected, nothing is done.
 */
package cn.talnerex.phonewo.activity.message;

import cn.talnerex.phonewo.base.WeakRunnable;
import cn.talnerex.phonewo.service.ServiceClient;
import cn.talnerex.phonewo.utils.PinyinUtils;

class LoadContactTask extends WeakRunnable<SingleMessageDetailBaseAct> {

    private final SingleMessageDetailBaseAct activity;

    LoadContactTask(SingleMessageDetailBaseAct act, SingleMessageDetailBaseAct need) {
        super(need);
        activity = act;
    }

    @Override
    public void run() {
        SingleMessageDetailBaseAct act = get();
        if (act != null) {
            if (PinyinUtils.isBlank(act.chatUser.getTel())) {
                act.isInContacts = false;
            } else {
                act.isInContacts = (Boolean) ServiceClient.getInstance().loadTable("TPNContact", new ContactExistsQuery(this, act)).getCurrentValue();
            }
        }
    }

}
