/*
 * On release, resets the push state and then sends the "reset" action to the push manager's call
 * model, in that order.
 */
package cn.talnerex.phonewo.service.push.callback;

import cn.talnerex.phonewo.base.Releasable;
import cn.talnerex.phonewo.service.push.PushManager;
import cn.talnerex.phonewo.service.push.PushStateManager;

class PushResetHandler implements Releasable {
    final CallStateCallback owner;

    PushResetHandler(CallStateCallback cb) {
        this.owner = cb;
    }

    @Override
    public void release() {
        PushStateManager.resetState();
        PushManager.getInstance().getCallModel().sendAction("reset");
    }
}
