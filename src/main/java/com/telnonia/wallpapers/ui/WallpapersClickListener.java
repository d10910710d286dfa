/*
 * Delivers a tapped wallpaper item and the tapped view to its handler.
 */
package com.telnonia.wallpapers.ui;

import android.view.View;

import com.telnonia.wallpapers.pojo.WallpaperItem;

public interface WallpapersClickListener {

    void downloadWallpaper(WallpaperItem wallpaperItem, View view);
}
