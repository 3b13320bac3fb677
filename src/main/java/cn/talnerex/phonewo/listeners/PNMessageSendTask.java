/*
 * Runnable queued by HttpCallbacks after a thread message is sent. It opens the TPNMessage table
 * with a PNMessageSendCallback, which reads the result, threadId, taskFlag and count stored here.
 */
package cn.talnerex.phonewo.listeners;

import cn.talnerex.phonewo.service.ServiceClient;

class PNMessageSendTask implements Runnable{

    final HttpCallbacks owner;
    final int result;
    /**
     * Holds the messageTypeId that HttpCallbacks passes in, forwarded unchanged to sendSmsMessage.
     */
    final int count;
    final String threadId;
    final String taskFlag;

    PNMessageSendTask(HttpCallbacks owner, int result, String threadId, String taskFlag, int count){
        this.owner = owner;
        this.result = result;
        this.taskFlag = taskFlag;
        this.threadId = threadId;
        this.count = count;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().loadTableInto("TPNMessage", new PNMessageSendCallback(this));
    }
}
