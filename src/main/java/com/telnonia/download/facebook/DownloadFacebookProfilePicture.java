/*
 * An AsyncTask whose background step turns its first argument into a rounded, transparent-cornered
 * bitmap, or null on any failure, and whose UI-thread step passes that result to the listener only
 * when one is set.
 */
package com.telnonia.download.facebook;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;

import java.net.URL;

/**
 * Downloads the picture at the given URL, draws it through a round-rect mask and hands the result
 * to facebookPictureResponse on the UI thread.
 */
public class DownloadFacebookProfilePicture extends AsyncTask<String, Void, Bitmap> {

    /**
     * Set this before the task finishes; when null the bitmap is dropped.
     */
    public FacebookPictureResponse facebookPictureResponse;

    @Override
    protected Bitmap doInBackground(String... params) {
        String pictureUrl = params[0];
        try {
            URL url = new URL(pictureUrl);
            // Decode the downloaded image into a bitmap.
            Bitmap facebookProfileBitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());

            // ARGB_8888 keeps an alpha channel so the masked-off corners can stay transparent.
            Bitmap output = Bitmap.createBitmap(facebookProfileBitmap.getWidth(),
                    facebookProfileBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, facebookProfileBitmap.getWidth(),
                    facebookProfileBitmap.getHeight());
            final RectF rectF = new RectF(rect);
            // Integer division, then widened: width 101 gives radius 50; a square picture becomes
            // a circle.
            final float roundPx = facebookProfileBitmap.getWidth() / 2;

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            // SRC_IN keeps picture pixels only where the rounded rectangle was painted.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(facebookProfileBitmap, rect, rect, paint);
            return output;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap picture) {
        super.onPostExecute(picture);
        if (facebookPictureResponse != null) {
            facebookPictureResponse.returnPicture(picture);
        }
    }
}
