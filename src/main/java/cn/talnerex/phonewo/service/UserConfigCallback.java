/*
 * Receives the status, the reloaded UserConfig and the weakly held target when pending config
 * listeners are dispatched.
 */
package cn.talnerex.phonewo.service;

import cn.talnerex.phonewo.model.UserConfig;

public interface UserConfigCallback {
   void onConfigLoaded(int status, UserConfig config, Object target);
}
