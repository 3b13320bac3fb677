// Stand-in for the com.pcp IM client library: listener for logout replies.
package com.pcp.listeners;

public interface PCLogoutStateListener {
	void onLogoutStateChanged(int result);
}
