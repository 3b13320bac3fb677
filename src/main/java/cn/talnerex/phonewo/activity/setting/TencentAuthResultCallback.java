/*
 * Counterpart of SinaAuthResultCallback for platform 4. A "uid" entry in the verification map is
 * stored in MyAccountAct.sinaToken, the binding prompt is shown, setAccountFlag is sent with type
 * 4 and pendingUnbindType becomes 4.
 */
package cn.talnerex.phonewo.activity.setting;

import java.util.Map;

import cn.talnerex.phonewo.base.MapCallback;
import cn.talnerex.phonewo.service.ServiceClient;

class TencentAuthResultCallback implements MapCallback {

    final TencentLoginCallback parent;

    TencentAuthResultCallback(TencentLoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onMapLoaded(Map<String, String> map) {
        // A null map, or a missing "uid" key, stops here with no prompt, request or state change.
        if(map != null && map.containsKey("uid")) {
            parent.task.activity.sinaToken = map.get("uid");
            parent.task.activity.runOnUiThread(new TencentBoundToastRunnable(this));

            ServiceClient.getInstance().setAccountFlag(parent.task.activity.sinaToken,
                    (byte) 4);
            MyAccountAct.pendingUnbindType = 4;
        }
    }
}
