/*
 * Looks up the contact name for key through ContactLookup. It hands the name to the given Handler
 * as message what=1 with the name as obj, so the result is handled on that handler's thread.
 */
package cn.talnerex.phonewo.activity.other;

import android.os.Handler;

import cn.talnerex.phonewo.service.ContactLookup;

class ConfigLoaderTask implements Runnable {

    final UserDetailAct act;
    final String key;
    final Handler handler;

    ConfigLoaderTask(UserDetailAct act, String key, Handler handler) {
        this.act = act;
        this.key = key;
        this.handler = handler;
    }

    @Override
    public void run() {

        String nickName = ContactLookup.getContactName(this.key);
        handler.obtainMessage(1, nickName).sendToTarget();
    }
}
