/*
 * Pages a ViewPager through home-screen news items, building each page from the child_item_swiper
 * layout with a picture, title, formatted date and type icon. The constructor precomputes a day of
 * month and a three-letter month label for type "1" items and stores them on the items themselves.
 * On a tap, type "1" and "2" items open NewsDetailsFragment in the fragment_main container through
 * the supplied FragmentManager. Type "3" items instead launch YoutubeActivity with a video id
 * parsed from the item's URL. Only the first sizeOfTopNews items are paged.
 */
package com.telnonia.fragments.home_swipe;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.telnonia.R;
import com.telnonia.activities.YoutubeActivity;
import com.telnonia.fragments.newsdetails.NewsDetailsFragment;
import com.telnonia.pojo.HomeScreenNews;
import com.telnonia.settings.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SwipeAdapter extends PagerAdapter {
    /**
     * Changes the items of the passed list in place. Items whose type is null or not "1" are left
     * untouched.
     */
    public SwipeAdapter(Context c, ArrayList<HomeScreenNews> homeScreenNews, int sizeOfTopNews, FragmentManager fragmentManager) {
        this.context = c;
        this.childs = homeScreenNews;
        this.sizeOfTopNews = sizeOfTopNews;
        this.fragmentManager = fragmentManager;
        if (homeScreenNews.size() >= 0) {
            for (int i = 0; i < homeScreenNews.size(); i++) {
                HomeScreenNews news = homeScreenNews.get(i);
                if (news.getNewsType() != null && news.getNewsType().equals("1")) {
                    int dayOfMonth = getDayOfMonth(news);
                    news.setDayOfMonth(dayOfMonth);
                    String nameOfMonth = getNameOfMonth(news);
                    news.setNameOfMonth(nameOfMonth);
                }
            }
        }
    }

    private Context context;
    private ArrayList<HomeScreenNews> childs;
    private int sizeOfTopNews;
    /**
     * Holds the last details fragment created by a click; each click replaces it.
     */
    private Fragment fragment;
    private FragmentManager fragmentManager;
    private boolean shouldClick = false;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.child_item_swiper, container, false);
        root.setId(position);
        final HomeScreenNews currentItem = childs.get(position);
        ImageView ivImage = (ImageView) root.findViewById(R.id.image);
        TextView title = (TextView) root.findViewById(R.id.tvTitleHomeScreen);
        TextView date = (TextView) root.findViewById(R.id.news_date);
        ImageView mediaImage = (ImageView) root.findViewById(R.id.media_image);
        HomeScreenNews ne = childs.get(position);
        // A page whose item has no pictures keeps the layout's default image and gets no Glide
        // load.
        if (currentItem.getNewsPictures().size() >= 1) {
            int bestPicIndex = Util.bestImageIndex(currentItem.getNewsPictures());
            // The change time is appended as a pic query and also used as the cache signature. A
            // picture with a new change time is therefore refetched rather than served from
            // Glide's cache.
            String mImage = currentItem.getNewsPictures().get(bestPicIndex).getPicURL() + "?pic=" + childs.get(position).getNewsPictures().get(bestPicIndex).getPicChangeTime();

            Glide.with(context).load(mImage).placeholder(R.drawable.placeholder_news)
                    .signature(new StringSignature(currentItem.getNewsPictures().get(bestPicIndex).getPicChangeTime())).crossFade().into(ivImage);
        }

        title.setText(currentItem.getNewsTitle());

        Util.splitDate(currentItem.getNewsDate());

        // The raw date string is shown first so it stays visible if it does not parse as
        // yyyy-MM-dd. A parsable value is rewritten as dd/MM/yyyy, with day and year swapped end
        // to end.
        date.setText(currentItem.getNewsDate());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
        try {
            date.setText(sdf2.format(sdf.parse(ne.getNewsDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The type must be non-null here. Any value other than "1", "2" or "3" leaves the image
        // without a click handler and the media icon unset.
        switch (childs.get(position).getNewsType()) {
            case "1":
                //news
                ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment = new NewsDetailsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("news", currentItem);
                        fragment.setArguments(bundle);
                        // Replacing the main container and adding the transaction to the back
                        // stack lets Back return to the pager.
                        fragmentManager.beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
                    }
                });
                Glide.with(context).load(R.drawable.home_news).into(mediaImage);
                break;
            case "2":
                //facebook
                ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment = new NewsDetailsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("news", currentItem);
                        fragment.setArguments(bundle);
                        // Same as type "1", but with a slide-in-from-right transition.
                        fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left).replace(R.id.fragment_main, fragment).addToBackStack(null).commit();

                    }
                });
                Glide.with(context).load(R.drawable.facebook_news).into(mediaImage);
                break;
            case "3":
                ivImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is the "v" parameter of a watch link ("watch?v=abc&t=5" yields
                        // "abc"), else the last path segment of a short or embed link.
                        Uri uri = Uri.parse(currentItem.getNewsYoutubeURL());
                        String id = uri.getQueryParameter("v") != null ? uri.getQueryParameter("v") : uri.getLastPathSegment();
                        runYoutubeScreen(id);
                    }
                });
                Glide.with(context).load(R.drawable.news_youtube).into(mediaImage);
                break;
        }
        // The page is added to the container and returned as its own key, which is what
        // isViewFromObject compares against.
        container.addView(root);
        return root;
    }

    /**
     * Starts the activity from the adapter's context, passing the id under KEY_VIDEO_ID.
     */
    public void runYoutubeScreen(String videoId) {
        Intent i = new Intent(context, YoutubeActivity.class);
        i.putExtra("KEY_VIDEO_ID", videoId);
        context.startActivity(i);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned for this position.
        container.removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // The page count comes from sizeOfTopNews, not the list size. It must not exceed
        // childs.size(), or get(position) in instantiateItem goes out of range.
        return sizeOfTopNews;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    public int getDayOfMonth(HomeScreenNews news) {
        String newsDate = news.getNewsDate();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // If the date fails to parse, the exception is swallowed and this initial value, the
        // current time, is used instead.
        Date convertedDate = new Date();
        try {
            convertedDate = formatter.parse(newsDate);
        } catch (Exception e) {

        }
        // Formatting with dd gives a two-digit string such as "07", which parses to 7.
        int day = Integer.parseInt((String) DateFormat.format("dd", convertedDate));
        return day;
    }

    public String getNameOfMonth(HomeScreenNews news) {
        String newsDate = news.getNewsDate();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date convertedDate = new Date();
        try {
            convertedDate = formatter.parse(newsDate);
        } catch (Exception e) {

        }
        // MM yields the month as 01 to 12, which Util maps to a name. Only its first three
        // characters are returned, so that name must be at least three characters long.
        int month = Integer.parseInt((String) DateFormat.format("MM", convertedDate));
        String nameOfMonth = Util.getNameOfMonthFromInteger(month);
        return (nameOfMonth.substring(0, 3));
    }
}
