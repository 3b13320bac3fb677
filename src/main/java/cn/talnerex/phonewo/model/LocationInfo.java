package cn.talnerex.phonewo.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The place sent in a location message (media type 10). The message content is a JSON object with
 * "place" (the place name shown in the bubble) and "desc" (the address shown on a tap).
 */
public class LocationInfo {

	private String place;
	private String description;

	public String getPlace() {
		return place;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Never returns null. Missing keys give "", and content that is not JSON gives an info with
	 * both parts "".
	 */
	public static LocationInfo parse(String content) {
		LocationInfo info = new LocationInfo();
		info.place = "";
		info.description = "";
		try {
			JSONObject json = new JSONObject(content);
			info.place = json.optString("place");
			info.description = json.optString("desc");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
}
