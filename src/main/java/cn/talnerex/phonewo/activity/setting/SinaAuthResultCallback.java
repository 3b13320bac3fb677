/*
 * Handles the map returned by platform 5 verification. When the map has an "id" entry, it stores
 * that entry in MyAccountAct.tencentToken, shows the binding prompt, sends setAccountFlag with
 * type 5 and sets pendingUnbindType to 5.
 */
package cn.talnerex.phonewo.activity.setting;

import java.util.Map;

import cn.talnerex.phonewo.base.MapCallback;
import cn.talnerex.phonewo.service.ServiceClient;

class SinaAuthResultCallback implements MapCallback {

    final SinaLoginCallback parent;

    SinaAuthResultCallback(SinaLoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onMapLoaded(Map<String, String> map) {
        // A null map, or one without "id", ends the flow with no prompt and no request.
        if(map != null && map.containsKey("id")) {
            parent.task.activity.tencentToken = map.get("id");
            parent.task.activity.runOnUiThread(new SinaBoundToastRunnable(this));

            ServiceClient.getInstance().setAccountFlag(parent.task.activity.tencentToken,
                    (byte) 5);
            MyAccountAct.pendingUnbindType = 5;
        }
    }
}
