package com.telnonia.pojo;

import java.io.Serializable;

/**
 * One size of a picture. picChangeTime changes when the picture does (cache signature).
 */
public class PlayerPicture implements Serializable {

    private final String picURL;
    private final int picWidth;
    private final String picChangeTime;

    public PlayerPicture(String picURL, int picWidth, String picChangeTime) {
        this.picURL = picURL;
        this.picWidth = picWidth;
        this.picChangeTime = picChangeTime;
    }

    public String getPicURL() { return picURL; }

    public int getPicWidth() { return picWidth; }

    public String getPicChangeTime() { return picChangeTime; }
}
