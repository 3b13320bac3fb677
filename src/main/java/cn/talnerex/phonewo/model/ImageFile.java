/*
 * Holds an image's id, name, path and selection state, which toString prints on one line.
 */
package cn.talnerex.phonewo.model;

import java.io.Serializable;

public class ImageFile implements Serializable {
	
	private String mId;

	private String mName;
	
	private String mPath;
	
	private boolean mIsSelected;
	
	@Override
	public String toString() {
		return "ImageFile [mId=" + mId + ", mName=" + mName + ", mPath="
				+ mPath + ", mIsSelected=" + mIsSelected + "]";
	}
}
