/*
 * Resets the tab host's lastActiveTime to 0 and loads the public account table so
 * TabHostAccountCallback can fill it in. It then asks AlbumService for account info starting from
 * that time.
 */
package cn.talnerex.phonewo.activity.other;

import cn.talnerex.phonewo.service.AlbumService;
import cn.talnerex.phonewo.service.ServiceClient;

class TabHostLastAccountTask implements Runnable {
    final TabHostAct activity;

    TabHostLastAccountTask(TabHostAct tabHostAct) {
        this.activity = tabHostAct;
    }

    public void run() {
        this.activity.lastActiveTime = 0;
        ServiceClient.getInstance().loadTableInto("TPublicAccountInfo", new TabHostAccountCallback(this));
        try {
            AlbumService.getInstance().fetchAccountInfo(this.activity.lastActiveTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
