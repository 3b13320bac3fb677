package cn.talnerex.phonewo.custom_view;

import cn.talnerex.phonewo.model.UserConfig;

/**
 * Shows the intimacy of a loaded user config on its view.
 */
class IntimacyBindRunnable implements Runnable {

    final IntimacyView host;
    final IntimacyView target;
    final UserConfig config;

    IntimacyBindRunnable(IntimacyView host, IntimacyView target, UserConfig config) {
        this.host = host;
        this.target = target;
        this.config = config;
    }

    @Override
    public void run() {
        target.setIntimacy(config.getIntimacy());
    }
}
