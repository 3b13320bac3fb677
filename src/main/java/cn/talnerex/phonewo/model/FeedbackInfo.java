package cn.talnerex.phonewo.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.talnerex.phonewo.service.LoginUserManager;

/**
 * A feedback report: the text the user wrote, plus the app version and the device it was sent
 * from, filled in by the constructor.
 */
public class FeedbackInfo {

	private String content;
	private final String appVersionCode;
	private final String phoneNum;			// the logged-in account's number
	private final String phoneOsVersion;
	private final String phoneType;
	private final int phoneOs;				// 1 Android

	/**
	 * The version code is "" if the package cannot be read.
	 */
	public FeedbackInfo(Context context) {
		String version = "";
		try {
			version = String.valueOf(context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		appVersionCode = version;
		phoneNum = LoginUserManager.getInstance().getCurrentUser().getPhoneNumber();
		phoneOsVersion = Build.VERSION.RELEASE;
		phoneType = Build.MODEL;
		phoneOs = 1;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAppVersionCode() {
		return appVersionCode;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getPhoneOsVersion() {
		return phoneOsVersion;
	}

	public String getPhoneType() {
		return phoneType;
	}

	public int getPhoneOs() {
		return phoneOs;
	}
}
