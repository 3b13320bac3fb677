/*
 * Holds a version code, feature text, file size and MD5 string, all set once by the constructor,
 * with no setters. clone returns a shallow copy that shares the String fields, and is null only if
 * super.clone throws.
 */
package cn.talnerex.phonewo.model;

import java.io.Serializable;

/**
 *自动更新版本实体
 */
public class Version implements Serializable,Cloneable {
	private int mVersionCode;  //版本号 
	private String mVersionFeature;  // 对应此版本特性
	private long mVersionApkSize;   //文件大小 
	private String mVersionMD5;  
	
	public Version(int versionCode, String versionFeature, long versionApkSize, String versionMD5) {
		mVersionCode=versionCode;
		mVersionFeature=versionFeature;
		this.mVersionApkSize=versionApkSize;
		this.mVersionMD5=versionMD5;
	}
	
	@Override
	public Version clone() {
		Version version = null;
		try{
			version = (Version) super.clone();
		}catch(CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	public int getVersionCode() {
		return mVersionCode;
	}

	public String getVersionFeature() {
		return mVersionFeature;
	}

	public long getVersionApkSize() {
		return mVersionApkSize;
	}
	
}
