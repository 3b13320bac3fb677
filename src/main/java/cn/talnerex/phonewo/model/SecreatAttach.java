/*
 * Describes one attachment file by path, name, AttachType, index, voice time and byte length, and
 * has no setters after construction. Constructors either take every value directly or read the
 * name and length from the file system.
 */
package cn.talnerex.phonewo.model;

import java.io.File;
import java.io.Serializable;

public class SecreatAttach implements Serializable {
	private String abslutePath;
	private String attachName;
	private AttachType attachType;
	private int attachIndex;
	private int voiceTime;
	private long fileLength;

	public String getAbslutePath() {
		return abslutePath;
	}
	
	public String getAttachName() {
		return attachName;
	}

	public AttachType getAttachType() {
		return attachType;
	}

	public int getAttachIndex() {
		return attachIndex;
	}

	public int getVoiceTime(){
		return voiceTime;
	}
	
	public long getFileLength(){
		return fileLength;
	}
	
	public SecreatAttach(String path,String name,AttachType type ,int index,int time,long length){
		this.abslutePath = path;
		this.attachName = name;
		this.attachType = type;
		this.attachIndex = index;
		this.voiceTime = time;
		this.fileLength = length;
	}
	/**
	 * Reads name and length only when the file exists; otherwise the path is still kept, but
	 * attachName stays null and fileLength stays 0.
	 */
	public SecreatAttach(String path,AttachType type ,int index,int time) {
		File file = new File(path);
		if(file.exists()){
			this.attachName = file.getName();
			this.fileLength = file.length();
		}
		this.abslutePath = path;
		this.attachType = type;
		this.attachIndex = index;
		this.voiceTime = time;
	}
	
	/**
	 * Unlike the path form, an absent file also leaves abslutePath null, since the path is only
	 * copied inside the existence check.
	 */
	public SecreatAttach(File file ,AttachType type ,int index,int time) {
		if(file.exists()){
			this.attachName = file.getName();
			this.fileLength = file.length();
			this.abslutePath = file.getPath();
		}
		this.attachType = type;
		this.attachIndex = index;
		this.voiceTime = time;
	}

	@Override
	public String toString() {
		return "SecreatAttach [abslutePath=" + abslutePath + ", attachName="
				+ attachName + ", attachType=" + attachType + ", attachIndex="
				+ attachIndex + ", voiceTime=" + voiceTime + ", fileLength="
				+ fileLength + "]";
	}

	/**
	 * Each constant carries an int code returned by Value(): IMAGE 0, VOICE 1, SERVER_IMG 12.
	 */
	public enum AttachType {
		IMAGE(0), VOICE(1),SERVER_IMG(12);

		private int type;

		private AttachType(int type) {
			this.type = type;
		}

		public int Value() {
			return this.type;
		}
	}
	
}
