/*
 * Orders image folders by their pinyin string; compareTo throws NullPointerException when this
 * folder's pinyin is null.
 */
package cn.talnerex.phonewo.model;

import java.io.Serializable;

public class ImageFolder implements Serializable,Comparable<ImageFolder>{
	
	private String mPinyin;
	
	public String getPinyin() {
		return mPinyin;
	}

	@Override
	public int compareTo(ImageFolder folder) {
		return getPinyin().compareTo(folder.getPinyin());
	}
}
