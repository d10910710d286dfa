/*
 * Callback the preview adapter asks before it toggles a like; returning true lets the change
 * apply.
 */
package com.telnonia.gallery.ui;

public interface GalleryPreviewClickListener {
    boolean likePicture(int position, String picID);
}
