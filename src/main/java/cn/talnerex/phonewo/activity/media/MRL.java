/*
 * Holds a media item's name, local file path and remote URL, and carries it between activities as
 * a Parcelable, for example in the mrls lists that ImageSelectAct returns. Image adds thumbnail
 * and full-size image URLs for the previewer. Each class writes its fields in a fixed order, and
 * its Parcel constructor reads them back in that same order, with Image putting its two fields
 * after the base ones.
 */
package cn.talnerex.phonewo.activity.media;

import android.os.Parcel;
import android.os.Parcelable;

public class MRL implements Parcelable {

	private String name;
	private String filePath; // 本地路径
	private String url; // 网络地址

	public MRL() {
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getFilePath() {
		return filePath;
	}

	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

    @Override
    public String toString() {
        return "MRL [mName=" + name + ", mFilePath=" + filePath + ", mUrl="
                + url + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the strings in the order writeToParcel writes them: name, file path, URL. Changing one
     * side alone shifts every field.
     */
    MRL(Parcel src) {
        name = src.readString();
        filePath = src.readString();
        url = src.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(name);
        dest.writeString(filePath);
        dest.writeString(url);
    }

    /**
     * Android looks up this static CREATOR field to rebuild MRL objects from a Parcel.
     */
    public static final Parcelable.Creator<MRL> CREATOR = new MRLCreator();

    private static final class MRLCreator implements Parcelable.Creator<MRL> {

        @Override
        public MRL createFromParcel(Parcel source) {
            return new MRL(source);
        }

        @Override
        public MRL[] newArray(int size) {
            return new MRL[size];
        }
    }
    
    public static class Image extends MRL {
        private String thumbUrl;
        private String imageUrl;

        public Image() {
        }

        public final String getThumbUrl() {
            return thumbUrl;
        }

        public final void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }
        
        public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

        /**
         * super(src) must run first because the base fields come before thumbUrl and imageUrl in
         * the parcel.
         */
        Image(Parcel src) {
            super(src);
            thumbUrl = src.readString();
            imageUrl = src.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flag) {
            super.writeToParcel(dest, flag);
            dest.writeString(thumbUrl);
            dest.writeString(imageUrl);
        }

        /**
         * Image needs its own CREATOR so that parcelled Image objects come back as Image, with
         * both extra URLs.
         */
        public static final Creator<Image> CREATOR = new MRLImageCreator();

        private static final class MRLImageCreator implements Creator<Image> {

            @Override
            public Image createFromParcel(Parcel source) {
                return new Image(source);
            }

            @Override
            public Image[] newArray(int size) {
                return new Image[size];
            }
        }
    }
}
