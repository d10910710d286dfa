// Stand-in for the maker's library com.commericalmeritum (house banners and stats), written from the app's calls.
package com.commericalmeritum.bannners;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** Layout view that shows a picture banner (the picture goes into getImageView()). */
public class PictureBanner extends LinearLayout {

    private final ImageView image;

    public PictureBanner(Context context) {
        this(context, null);
    }

    public PictureBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ImageView getImageView() {
        return image;
    }
}
