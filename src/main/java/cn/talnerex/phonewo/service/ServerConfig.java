/*
 * Holds client settings sent by the server, with built-in defaults that load replaces with values
 * from the JSON stored under SDKEY_CONFIG_INFO_JSON.
 */
package cn.talnerex.phonewo.service;

import org.json.JSONObject;

import cn.talnerex.phonewo.utils.PinyinUtils;

public class ServerConfig {
	
	/**
	 * Lazily created single instance.
	 */
	private static ServerConfig instance;
	
	public static ServerConfig getInstance(){
		if(instance == null){
			instance = new ServerConfig();
		}
		return instance;
	}
	
	//default tab position
	private int tabDefault = 2;
	
	private String userAgent = null;
	
	//动态有效期(秒)
	private long noteExpirySeconds = 86400;
	private int noteHours = 24;
	private int threadInvalidHours = 1;
	private int keepAlive = 1;
	
	public void load(){
		// Blank or missing stored text leaves every default in place.
		String json = SharedStorageManager.getInstance().getGlobalStorage().getString("SDKEY_CONFIG_INFO_JSON");
		if(!PinyinUtils.isBlank(json)){
			try {
				JSONObject jsonObject = new JSONObject(json);
				tabDefault = jsonObject.optInt("tab_default", 2);
				userAgent = jsonObject.optString("user_agent", null);
				// A missing key falls back to the same default as the field initializer.
				noteHours = jsonObject.optInt("fengwo_note_hours", 24);
				// Derived from the hours; for example, 24 hours gives 86400 seconds.
				noteExpirySeconds = noteHours * 3600;
				threadInvalidHours = jsonObject.optInt("thread_invalid_hours", 1);
				keepAlive = jsonObject.optInt("keep_alive", 1);
			} catch (Exception e) {
				// After a failure, fields assigned before it keep their new values and the rest
				// keep their old ones.
				e.printStackTrace();
			}
		}
	}

	public int getTabDefault() {
		return tabDefault;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public int getKeepAlive() {
		return keepAlive;
	}

	
}
