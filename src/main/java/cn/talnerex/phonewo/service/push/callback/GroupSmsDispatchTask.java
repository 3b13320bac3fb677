/*
 * Runnable that hands one batch of group messages to GroupSmsListener.storeGroupSms; the listener
 * submits it to its single-thread executor, so batches are stored one at a time in submission
 * order.
 */
package cn.talnerex.phonewo.service.push.callback;

import com.pcp.jni.STRU_GROUP_SMS_INFO;

import java.util.ArrayList;

class GroupSmsDispatchTask implements Runnable {

    final GroupSmsListener owner;
    final ArrayList<STRU_GROUP_SMS_INFO> list;

    GroupSmsDispatchTask(GroupSmsListener owner, ArrayList<STRU_GROUP_SMS_INFO> list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        owner.storeGroupSms(list);
    }
}
