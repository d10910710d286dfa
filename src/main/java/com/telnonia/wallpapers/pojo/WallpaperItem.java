/*
 * Holds one entry of the wallpaper grid. It is either a wallpaper with its display name, thumbnail
 * URL, full-image URL and save file name, or a header row built with the boolean constructor. A
 * header row gets its name through the setter, and its other fields stay null. No setter changes
 * the header flag or the file name.
 */
package com.telnonia.wallpapers.pojo;

public class WallpaperItem {

    private String wallpaperName;
    private String wallpaperThumbnail;
    private String wallpaperResource;
    private String fileName;
    private boolean header;

    public WallpaperItem(String wallpaperName, String wallpaperThumbnail, String wallpaperResource, String fileName) {
        this.wallpaperName = wallpaperName;
        this.wallpaperThumbnail = wallpaperThumbnail;
        this.wallpaperResource = wallpaperResource;
        this.fileName = fileName;
    }

    public void setWallpaperName(String wallpaperName) {
        this.wallpaperName = wallpaperName;
    }

    public void setWallpaperThumbnail(String wallpaperThumbnail) {
        this.wallpaperThumbnail = wallpaperThumbnail;
    }

    public void setWallpaperResource(String wallpaperResource) {
        this.wallpaperResource = wallpaperResource;
    }

    public String getWallpaperName() {
        return wallpaperName;
    }

    public String getWallpaperThumbnail() {
        return wallpaperThumbnail;
    }

    public String getWallpaperResource() {
        return wallpaperResource;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Only this constructor sets header, so items built with the four-argument constructor always
     * report false.
     */
    public WallpaperItem(boolean isHeader) {
        this.header=isHeader;
    }
    public boolean isHeader() {
        return header;
    }
}
