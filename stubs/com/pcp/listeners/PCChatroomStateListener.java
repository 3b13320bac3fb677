// Stand-in for the com.pcp IM client library: listener for voice room events; eventId names the event, json carries its fields.
package com.pcp.listeners;

public interface PCChatroomStateListener {
	void onRecvData(int result, String eventId, String json);
}
