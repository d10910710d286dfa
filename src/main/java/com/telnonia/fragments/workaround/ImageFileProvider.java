/*
 * Serves files like its FileProvider parent but reports every URI's MIME type as image/jpeg.
 */
package com.telnonia.fragments.workaround;

import android.net.Uri;

import androidx.core.content.FileProvider;

public class ImageFileProvider extends FileProvider {
    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
