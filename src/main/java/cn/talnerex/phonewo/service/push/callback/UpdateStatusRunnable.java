/*
 * Carries one message status change and, when run, applies it to two tables in order: first
 * TPNMessage through PNMessageCallback, then TMessageItem through MessageItemStatusCallback. The
 * fields are package-visible finals because both callbacks read them directly from the task.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.service.data.db.DBManager;

class UpdateStatusRunnable implements Runnable {

    final PushDispatcher owner;
    final byte status;
    final int intId;
    final long time;
    final int extra;
    final int userId;

    UpdateStatusRunnable(PushDispatcher owner,byte status,int intId,long time,int extra, int userId){
        this.owner = owner;
        this.status = status;
        this.intId = intId;
        this.time = time;
        this.extra = extra;
        this.userId = userId;
    }

    @Override
    public void run() {
        DBManager.getInstance().loadTable("TPNMessage",new PNMessageCallback(this));

        DBManager.getInstance().loadTable("TMessageItem",new MessageItemStatusCallback(this));
    }
}
