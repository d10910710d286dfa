/*
 * Holds one gallery picture's identifiers, display URLs, descriptions, size, like count and liked
 * flag, and can pass between Android components as a Parcelable. String fields start as empty
 * strings, so they hold null only if a setter or a parcel supplies it. The boolean constructor
 * creates an item with only its header flag set and every other field at its default. Instances
 * are filled through setters, as the gallery parser does, and are read back through the matching
 * getters.
 */
package com.telnonia.gallery.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryItem implements Parcelable{

    private String prefixURL="";
    private String picID="";
    private String picName="";
    private String picTs="";
    private String pictureURL="";
    private String thumbnailURL="";
    private String picDescription="";
    private String thumbDescription="";
    private int numberLikes;
    private boolean userLiked;
    private boolean header;
    private int height;
    private int width;

    public GalleryItem(){

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later value into the wrong field.
     */
    protected GalleryItem(Parcel in) {
        prefixURL = in.readString();
        picID = in.readString();
        picName = in.readString();
        picTs = in.readString();
        numberLikes = in.readInt();
        pictureURL = in.readString();
        // The liked flag travels as one byte, and any nonzero value reads as true.
        userLiked = in.readByte() != 0;
        thumbnailURL = in.readString();
    }

    public GalleryItem(boolean header){
        this.header=header;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public String getPrefixURL() {
		return prefixURL;
	}

	public void setPrefixURL(String prefixURL) {
		this.prefixURL = prefixURL;
	}

	public String getPicID() {
		return picID;
	}

	public void setPicID(String picID) {
		this.picID = picID;
	}

	public String getPicName() {
		return picName;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public String getPicTs() {
		return picTs;
	}

	public void setPicTs(String picTs) {
		this.picTs = picTs;
	}

	public boolean isUserLiked() {
		return userLiked;
	}

	public void setUserLiked(boolean userLiked) {
		this.userLiked = userLiked;
	}

	public String getPictureURL() {
		return pictureURL;
	}

	public void setPictureURL(String pictureURL) {
		this.pictureURL = pictureURL;
	}

	public int getNumberLikes() {
		return numberLikes;
	}

	public void setNumberLikes(int numberLikes) {
		this.numberLikes = numberLikes;
	}

    public String getPicDescription() {
        return picDescription;
    }

    public void setPicDescription(String picDescription) {
        this.picDescription = picDescription;
    }

    public String getThumbDescription() {
        return thumbDescription;
    }

    public void setThumbDescription(String thumbDescription) {
        this.thumbDescription = thumbDescription;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Only these eight fields are written. A copy rebuilt from a Parcel therefore has empty
     * descriptions, zero width and height, and header false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prefixURL);
        dest.writeString(picID);
        dest.writeString(picName);
        dest.writeString(picTs);
        dest.writeInt(numberLikes);
        dest.writeString(pictureURL);
        dest.writeByte((byte) (userLiked ? 1 : 0));
        dest.writeString(thumbnailURL);
    }

    /**
     * Android uses this to rebuild single items and item arrays from a Parcel; createFromParcel
     * goes through the protected Parcel constructor.
     */
    public static final Creator<GalleryItem> CREATOR = new Creator<GalleryItem>() {
        @Override
        public GalleryItem createFromParcel(Parcel in) {
            return new GalleryItem(in);
        }

        @Override
        public GalleryItem[] newArray(int size) {
            return new GalleryItem[size];
        }
    };
}
