// Stand-in for the com.pcp IM client library: listener for transport errors.
package com.pcp.listeners;

public interface PCErrorStateListener {
	void onSendDataError();
}
