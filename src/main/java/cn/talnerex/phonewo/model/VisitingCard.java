/*
 * Holds a user id and name and converts them to and from a compact JSON object with the keys "uid"
 * and "un". fromJson parses text and passes the resulting object to fromJsonObject.
 */
package cn.talnerex.phonewo.model;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitingCard {
	
	private int userId;
	private String userName;
	
	public int getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	
	@Override
	public String toString() {
		return "VisitingCard [userId=" + userId + ", userName=" + userName
				+ "]";
	}
	
	/**
	 * A null name is written as an empty string, and a JSONException is printed and yields ""
	 * instead of being thrown.
	 */
	public String toJson(){
		String jsonString = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("uid", userId);
			jsonObject.put("un", (userName == null ? "" : userName));
			jsonString = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonString;
	}
	
	public static VisitingCard fromJsonObject(JSONObject jsonObject){
		VisitingCard card = null;
		try {
			// The card is created before the reads, so a missing or mistyped key returns a card
			// with default fields, not null.
			card = new VisitingCard();
			card.userId = jsonObject.getInt("uid");
			card.userName = jsonObject.getString("un");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return card;
	}
	
	public static VisitingCard fromJson(String json){
		VisitingCard card = null;
		try {
			// Text that is not a JSON object throws here, so the method returns null.
			JSONObject jsonObject = new JSONObject(json);
			card = fromJsonObject(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return card;
	}

}
