package cn.talnerex.phonewo.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a friend's single-state string from the push service, a JSON object with the keys
 * "_onlineState" and "_netType" (the names of the online-state fields of the push library).
 */
public class OnlineStateParser {

	private final int onlineStatus;
	private final int netStatus;

	/**
	 * Throws JSONException when the string is not JSON or a key is missing.
	 */
	public OnlineStateParser(String json) throws JSONException {
		JSONObject j = new JSONObject(json);
		onlineStatus = j.getInt("_onlineState");
		netStatus = j.getInt("_netType");
	}

	public int getOnlineStatus() {
		return onlineStatus;
	}

	public int getNetStatus() {
		return netStatus;
	}
}
