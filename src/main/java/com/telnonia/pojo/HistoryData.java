/*
 * Holds one entry as a picture resource id, styled text, two plain strings, an index and three
 * Bitmaps. Every field is public and also has accessors, so both routes reach the same storage.
 * Nothing is initialised, so the ints start at 0 and the references start null until set.
 */
package com.telnonia.pojo;

import android.graphics.Bitmap;
import android.text.Spanned;

public class HistoryData {
    public int historyPictureResource;
    /**
     * Spanned keeps styling spans, unlike the plain strings in historyText2 and historyText3.
     */
    public Spanned historyText1;
    public String historyText2;
    public String historyText3;
    public int index;


    public int getHistoryPictureResource() {
        return historyPictureResource;
    }

    public void setHistoryPictureResource(int historyPictureResource) {
        this.historyPictureResource = historyPictureResource;
    }

    public Spanned getHistoryText1() {
        return historyText1;
    }

    public void setHistoryText1(Spanned historyText1) {
        this.historyText1 = historyText1;
    }

    public String getHistoryText2() {
        return historyText2;
    }

    public void setHistoryText2(String historyText2) {
        this.historyText2 = historyText2;
    }

    public String getHistoryText3() {
        return historyText3;
    }

    public void setHistoryText3(String historyText3) {
        this.historyText3 = historyText3;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Bitmap getHistoryPicture1() {
        return historyPicture1;
    }

    public void setHistoryPicture1(Bitmap historyPicture1) {
        this.historyPicture1 = historyPicture1;
    }

    public Bitmap getHistoryPicture2() {
        return historyPicture2;
    }

    public void setHistoryPicture2(Bitmap historyPicture2) {
        this.historyPicture2 = historyPicture2;
    }

    public Bitmap getHistoryPicture3() {
        return historyPicture3;
    }

    public void setHistoryPicture3(Bitmap historyPicture3) {
        this.historyPicture3 = historyPicture3;
    }

    /**
     * Declared after the accessors that use them; a field's scope covers its whole class in Java,
     * so the order has no effect.
     */
    public Bitmap historyPicture1;
    public Bitmap historyPicture2;
    public Bitmap historyPicture3;
}
