/*
 * Holds two string endpoints plus a time stamp, and converts the pair to and from a JSON object
 * with keys "ep" and "en". A pair counts as incomplete when either endpoint is blank by
 * PinyinUtils.isBlank. Incomplete pairs print, hash and serialize as empty. Equality and hashing
 * look only at the two endpoints, never at the time.
 */
package cn.talnerex.phonewo.model;

import cn.talnerex.phonewo.utils.PinyinUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EndpointPair {
	
	private String first;
	private String second;
	
	private long time;

	public final String getFirst() {
		return first;
	}

	public final void setFirst(String first) {
		this.first = first;
	}

	public final String getSecond() {
		return second;
	}

	public final void setSecond(String second) {
		this.second = second;
	}
	
	public final boolean isIncomplete() {
		return PinyinUtils.isBlank(first) || PinyinUtils.isBlank(second);
	}
	
	@Override
	public int hashCode() {
		// Hashes the "first:second" text, so every incomplete pair shares the hash of "" and pairs
		// equal by equals always hash alike.
		return toString().hashCode();
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof EndpointPair) {
			EndpointPair ep = (EndpointPair) o;
			return super.equals(o) || ((ep.first == null ? first == null : ep.first.equals(first))
					&& (ep.second == null ? second == null : ep.second.equals(second)));
		}
		return false;
	}
	
	@Override
	public String toString() {
		return isIncomplete() ? "" : first + ":" + second;
	}
	
	public String toJson() {
		String json = "";
		if (!PinyinUtils.isBlank(first) && !PinyinUtils.isBlank(second)) {
			try {
				JSONObject obj = new JSONObject();
				obj.put("ep", first);
				obj.put("en", second);
				json = obj.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}
	
	/**
	 * The pair is created before any key is read, so the result is non-null; if getString throws
	 * on a missing key, the fields not yet read stay null, e.g. only "ep" present leaves second
	 * null.
	 */
	public static EndpointPair fromJson(JSONObject obj) {
		EndpointPair ep = null;
		try {
			ep = new EndpointPair();
			ep.first = obj.getString("ep");
			ep.second = obj.getString("en");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ep;
	}
	
	/**
	 * Returns null when the text is not valid JSON, because fromJson is then never reached.
	 */
	public static EndpointPair fromJsonString(String json) {
		EndpointPair ep = null;
		try {
			JSONObject obj = new JSONObject(json);
			ep = fromJson(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ep;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

}
