/*
 * Streams one image over HTTP straight into a file and reports success as a boolean instead of
 * throwing.
 */
package com.telnonia.wallpapers.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WallpapersUtil {

    /**
     * Downloads the picture at imageUrl and saves it as dir/fileName. Returns whether the file was
     * written completely; a partial file is deleted.
     */
    public static boolean saveAndDownloadImage(String dir, String imageUrl, String fileName,
                                               Context context, int screenWidth, int screenHeight) {
        File file = new File(dir, fileName);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            connection.setRequestProperty("http.agent", "Unknown");
            // Creates the target folder first, since FileOutputStream fails when the folder is
            // missing.
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                // Copies in 8 KB chunks and writes only the n bytes read each time, so a short
                // last chunk adds no stale bytes.
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    out.write(chunk, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            return true;
        } catch (Exception e) {
            Log.e("WallpapersUtil", "saving " + imageUrl + " failed", e);
            // Any exception, from connecting, an HTTP error reply or writing, removes what was
            // written, so a half file is never left behind as a saved picture.
            file.delete();
            return false;
        }
    }
}
