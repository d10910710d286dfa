/*
 * Callbacks the gallery adapter uses to open a tapped picture and request a like.
 */
package com.telnonia.gallery.ui;

import android.view.View;

import com.telnonia.gallery.pojo.GalleryItem;

public interface GalleryClickListener {
    void openGalleryItem(GalleryItem wallpaperItem, View view, int position);

    boolean likePicture(String picId);
}
