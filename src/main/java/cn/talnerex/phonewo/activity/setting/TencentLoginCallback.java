/*
 * Result callback for platform 4 authorization. On true it asks the same ResourceReleaser to
 * verify platform 4 and passes TencentAuthResultCallback for the returned map; on false the flow
 * ends silently.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.BooleanCallback;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class TencentLoginCallback implements BooleanCallback {

    final TencentBindClick task;
    final ResourceReleaser loginManager;

    TencentLoginCallback(TencentBindClick task, ResourceReleaser loginManager) {
        this.task = task;
        this.loginManager = loginManager;
    }

    @Override
    public void onResult(boolean value) {
        if(value) {
            loginManager.verify(4,
                    new TencentAuthResultCallback(this));
        }
    }
}
