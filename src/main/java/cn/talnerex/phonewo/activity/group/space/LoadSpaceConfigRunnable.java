/*
 * Reads the group config table through SpaceConfigQuery on whatever thread runs it, with false as
 * the default, and posts the Boolean result to SpaceVisibilityRunnable on the UI thread.
 */
package cn.talnerex.phonewo.activity.group.space;

import cn.talnerex.phonewo.service.ServiceClient;

class LoadSpaceConfigRunnable implements Runnable {
    
    final GroupSpaceAct activity;
    
    LoadSpaceConfigRunnable(GroupSpaceAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        SpaceConfigQuery query = new SpaceConfigQuery(this, false);
        Boolean enabled = (Boolean)ServiceClient.getInstance().loadTable("TGroupConfig", query).getCurrentValue();
        // The Boolean is unboxed into SpaceVisibilityRunnable's boolean parameter here.
        activity.runOnUiThread(new SpaceVisibilityRunnable(this, enabled));
    }
}
