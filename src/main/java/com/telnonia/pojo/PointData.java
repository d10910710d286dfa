/*
 * Mutable holder, not Serializable. Its picture is a decoded Bitmap that stays null until
 * setPicture, while both strings default to empty.
 */
package com.telnonia.pojo;

import android.graphics.Bitmap;

/**
 * One row of a team's standings detail: label, value and icon.
 */
public class PointData {

    private String description = "";
    private String points = "";
    private Bitmap picture;

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getPoints() { return points; }
    public void setPoints(String points) { this.points = points; }

    public Bitmap getPicture() { return picture; }
    public void setPicture(Bitmap picture) { this.picture = picture; }
}
