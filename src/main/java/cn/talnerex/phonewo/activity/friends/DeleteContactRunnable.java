/*
 * Submitted to ThreadManager after a system contact is removed, it asks ServiceClient to load
 * TPNContact and run the matching delete callback.
 */
package cn.talnerex.phonewo.activity.friends;

import cn.talnerex.phonewo.service.ServiceClient;

class DeleteContactRunnable implements Runnable {
    final ContactDeleteListener listener;

    DeleteContactRunnable(ContactDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ServiceClient.getInstance().loadTableInto("TPNContact", new DeleteContactCallback(this));
    }
}
