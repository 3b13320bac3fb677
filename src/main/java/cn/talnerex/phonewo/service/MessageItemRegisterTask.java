/*
 * Runnable that loads the TMessageItem table through an UnreadCountCallback bound to this task.
 */
package cn.talnerex.phonewo.service;

final class MessageItemRegisterTask implements Runnable {
    @Override
    public void run() {
        ServiceClient.getInstance().loadTableInto("TMessageItem", new UnreadCountCallback(this));
    }
}
