// Stand-in for the com.pcp IM client library: listener for unregistration replies.
package com.pcp.listeners;

public interface PCUnregStateListener {
	void onUnregStateChanged(int result);
}
