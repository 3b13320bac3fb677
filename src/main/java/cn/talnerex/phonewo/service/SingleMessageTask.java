/*
 * Runnable holding a message id and timestamp; running it passes a SingleMessageCallback to
 * loadTableInto for the TPNMessage table.
 */
package cn.talnerex.phonewo.service;

class SingleMessageTask implements Runnable {
    final ServiceClient manager;
    final int messageId;
    final long timestamp;

    SingleMessageTask(ServiceClient client, int messageId, long timestamp) {
        this.manager = client;
        this.messageId = messageId;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        manager.loadTableInto("TPNMessage", new SingleMessageCallback(this));
    }
}
