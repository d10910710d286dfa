package com.telnonia.download.facebook;

import android.graphics.Bitmap;

/**
 * Receives the rounded profile picture, or null when it could not be downloaded.
 */
public interface FacebookPictureResponse {
    void returnPicture(Bitmap picture);
}
