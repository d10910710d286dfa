/*
 * Holds one entry's styled text, an optional Bitmap, a drawable resource id and an index as public
 * fields with matching accessors. Nothing is initialised, so the references start null and the
 * ints start at 0.
 */
package com.telnonia.pojo;

import android.graphics.Bitmap;
import android.text.Spanned;

public class StadiumData {
    public Spanned stadiumText1;
    public Bitmap stadiumPicture1;
    public int stadiumResourceDrawable;
    public int index;

    public Spanned getStadiumText1() {
        return stadiumText1;
    }

    public void setStadiumText1(Spanned stadiumText1) {
        this.stadiumText1 = stadiumText1;
    }

    public Bitmap getStadiumPicture1() {
        return stadiumPicture1;
    }

    public void setStadiumPicture1(Bitmap stadiumPicture1) {
        this.stadiumPicture1 = stadiumPicture1;
    }

    public int getStadiumResourceDrawable() {
        return stadiumResourceDrawable;
    }

    public void setStadiumResourceDrawable(int stadiumResourceDrawable) {
        this.stadiumResourceDrawable = stadiumResourceDrawable;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
