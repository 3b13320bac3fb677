/*
 * Pairs a config listener, held strongly, with an optional target held only weakly, so a pending
 * registration does not keep the target reachable.
 */
package cn.talnerex.phonewo.service;

import java.lang.ref.WeakReference;

class WeakListenerHolder {
    final UserConfigManager manager;
    UserConfigCallback listener;
    private WeakReference<Object> target;

    public WeakListenerHolder(UserConfigManager manager, UserConfigCallback listener, Object target) {
        this.manager = manager;
        this.listener = listener;
        if (target != null) {
            this.target = new WeakReference(target);
        }

    }

    /**
     * Null when no target was given or it has since been collected.
     */
    public Object getTarget() {
        if (this.target != null) {
            Object referent = this.target.get();
            if (referent != null) {
                return referent;
            }
        }

        return null;
    }
}
