/*
 * Result callback for platform 5 authorization. On true it asks the same ResourceReleaser to
 * verify platform 5 and passes SinaAuthResultCallback for the returned map; on false the flow ends
 * silently.
 */
package cn.talnerex.phonewo.activity.setting;

import cn.talnerex.phonewo.base.BooleanCallback;
import cn.talnerex.phonewo.service.share.ResourceReleaser;

class SinaLoginCallback implements BooleanCallback {

    final SinaBindClick task;
    final ResourceReleaser loginManager;

    SinaLoginCallback(SinaBindClick task, ResourceReleaser loginManager) {
        this.task = task;
        this.loginManager = loginManager;
    }

    @Override
    public void onResult(boolean value) {
        if(value) {
            loginManager.verify(5,
                    new SinaAuthResultCallback(this));
        }
    }
}
