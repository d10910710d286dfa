package com.telnonia.pojo;

/**
 * A picture that also knows its height. A news item's pictures come in ascending width order
 * (768, 1080, 1280, 1536), so one index picks the same size on every item.
 */
public class NewsPicture extends PlayerPicture {

    private final int picHeight;

    public NewsPicture(String picURL, int picWidth, int picHeight, String picChangeTime) {
        super(picURL, picWidth, picChangeTime);
        this.picHeight = picHeight;
    }

    public int getPicHeight() { return picHeight; }
}
