/*
 * Groups two HoneyPosted lists, each with its own count and symbol string. The no-arg constructor
 * gives empty lists, zero counts and null symbols.
 */
package cn.talnerex.phonewo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpaceDetailInfoList implements Serializable{

	private int photoCount;
	private int whisperCount;
	private String photoSymbol;
	private String whisperSymbol;
	private List<HoneyPosted> photoList ;
	private List<HoneyPosted> whisperList ;
	
	public SpaceDetailInfoList() {
		this.photoList = new ArrayList<HoneyPosted>();
		this.whisperList = new ArrayList<HoneyPosted>();
	}
	/**
	 * Stores the given lists themselves, not copies, so later changes made by the caller or
	 * through the getters show in this object. The counts are kept as given and are not checked
	 * against the list sizes.
	 */
	public SpaceDetailInfoList(int photoCount, int whisperCount,
			String photoSymbol, String whisperSymbol, ArrayList<HoneyPosted>photoList, ArrayList<HoneyPosted>whisperList) {
		super();
		this.photoCount = photoCount;
		this.whisperCount = whisperCount;
		this.photoSymbol = photoSymbol;
		this.whisperSymbol = whisperSymbol;
		this.photoList = photoList;
		this.whisperList = whisperList;
	}
	public int getPhotoCount() {
		return photoCount;
	}
	public int getWhisperCount() {
		return whisperCount;
	}
	public List<HoneyPosted> getPhotoList() {
		return photoList;
	}
	public List<HoneyPosted> getWhisperList() {
		return whisperList;
	}
	public String getPhotoSymbol() {
		return photoSymbol;
	}
	public String getWhisperSymbol() {
		return whisperSymbol;
	}

}
