/*
 * Holds the child views of a home news row, looking up only the views that belong to the row type
 * passed to the constructor. News rows get the image, title, type icon and date views. Commercial,
 * picture banner and video banner rows each get one view. All other fields stay null, and types 5,
 * 7 and 8 leave every field null. Callers must therefore read only the fields that match the type
 * they built.
 */
package com.telnonia.adapters.newsadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.commericalmeritum.bannners.PictureBanner;
import com.commericalmeritum.bannners.VideoBanner;
import com.telnonia.R;

public class HomeNewsHolder extends RecyclerView.ViewHolder {

    public ImageView newsImage;
    public TextView titleText;
    public ImageView newsTypeImage;
    public TextView tvNewsDate;
    public PictureBanner pictureBanner;
    public ImageView commercial;
    public VideoBanner videoBanner;

    public HomeNewsHolder(View view, int type) {
        super(view);
        if (type == Item.TYPE_NEWS) {

            newsImage = (ImageView) view.findViewById(R.id.ivBackgroundPicture);
            titleText = (TextView) view.findViewById(R.id.tvTitleHomeScreen);
            newsTypeImage = (ImageView) view.findViewById(R.id.ivTypeOfNews);
            tvNewsDate = (TextView) view.findViewById(R.id.news_date);
        } else if (type == Item.TYPE_COMMERCIAL) {

            commercial = (ImageView) view.findViewById(R.id.commercial);
        } else if (type == Item.TYPE_BANNER) {

            pictureBanner = (PictureBanner) view.findViewById(R.id.banner_picture);
        } else if (type == Item.TYPE_BANNER_VIDEO) {

            videoBanner = (VideoBanner) view.findViewById(R.id.video_banner);
        }
    }

}
