/*
 * Runnable queued by HttpCallbacks when a thread message fails to send. It opens the TPNMessage
 * table with a PNMessageFailCallback, which reads this task's result and taskFlag.
 */
package cn.talnerex.phonewo.listeners;

import cn.talnerex.phonewo.service.ServiceClient;

class PNMessageFailTask implements Runnable{

    final HttpCallbacks owner;
    final int result;
    final  String taskFlag;

    PNMessageFailTask(HttpCallbacks owner, int result, String taskFlag){
        this.owner = owner;
        this.result = result;
        this.taskFlag = taskFlag;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().loadTableInto("TPNMessage", new PNMessageFailCallback(this));
    }
}
