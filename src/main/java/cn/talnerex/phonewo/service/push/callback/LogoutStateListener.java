/*
 * Logout state listener that ignores every status change it receives.
 */
package cn.talnerex.phonewo.service.push.callback;

import com.pcp.listeners.PCLogoutStateListener;

public class LogoutStateListener implements PCLogoutStateListener {
    @Override
    public void onLogoutStateChanged(int statusCode) {
    }
}
