/*
 * Binds the home news list, where each row carries its own recycler type. News rows get a picture,
 * date, title and kind icon with a tap handler. Banner rows are filled by Commercial from the
 * banners stored under "banners", matched on page index, banner type and position. Impressions for
 * this page's banners are counted once, when the adapter is built. The video banner's Commercial
 * is kept so its clicked and visible flags can be read and set from outside, and refresh swaps in
 * a new list and reloads the banners.
 */
package com.telnonia.fragments.home_swipe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.commericalmeritum.Commercial;
import com.commericalmeritum.pojo.Banner;
import com.commericalmeritum.settings.Util;
import com.telnonia.R;
import com.telnonia.activities.MainActivity;
import com.telnonia.activities.YoutubeActivity;
import com.telnonia.adapters.newsadapter.HomeNewsHolder;
import com.telnonia.fragments.newsdetails.NewsDetailsFragment;
import com.telnonia.pojo.HomeScreenNews;
import com.telnonia.pojo.NewsPicture;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The home screen's latest news: news rows marked with their kind (news, Facebook, YouTube) and
 * the picture and video banners of the home page. A tap opens the news, or plays a YouTube item.
 */
public class NewsRecyclerAdapter extends RecyclerView.Adapter<HomeNewsHolder> {

    /**
     * Each row's recycler type is its view type; for banner rows, its adMobId is the banner
     * position to match.
     */
    private ArrayList<HomeScreenNews> homeScreenNewses;
    private Context context;
    private FragmentManager fragmentManager;
    private RecyclerView recyclerView;
    /**
     * Compared with each banner's page index, both for counting impressions and for choosing
     * banners.
     */
    private String pageIndex;
    private ArrayList<Banner> banners;
    /**
     * Holds only the most recently bound video banner; picture banners are not kept.
     */
    private Commercial commercial;

    public NewsRecyclerAdapter(ArrayList<HomeScreenNews> homeScreenNewses, Context context, FragmentManager fragmentManager, NestedScrollView scrollView) {
        // The home constructor passes no RecyclerView and ignores the scroll view, so a video
        // Commercial built from it gets null for its list.
        this(homeScreenNewses, context, fragmentManager, null, Constants.HOME);
    }

    /**
     * For lists of other pages; pageIndex picks the banners shown and counted.
     */
    protected NewsRecyclerAdapter(ArrayList<HomeScreenNews> homeScreenNewses, Context context, FragmentManager fragmentManager, RecyclerView recyclerView, String pageIndex) {
        this.homeScreenNewses = homeScreenNewses;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.recyclerView = recyclerView;
        this.pageIndex = pageIndex;
        banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");
        // One impression per list, counted as the news list does.
        for (Banner banner : banners) {
            // A banner counts when it belongs to this page, is not type "3", and is either type
            // "1" or has a position other than "0". For example, a type "2" banner at position "0"
            // is not counted, but one at "4" is.
            if (banner.getAppPageIndex().equals(pageIndex) && (banner.getBannerType().equals("1") || !banner.getPosition().equals("0")) && !banner.getBannerType().equals("3")) {
                Util.collectImpressionsOrClicks(context, banner, "3");
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Values other than the Item constants inflate a news row but bind nothing.
        return homeScreenNewses.get(position).getRecyclerType();
    }

    @Override
    public HomeNewsHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        int layout = R.layout.listrow_news;
        if (type == Item.TYPE_BANNER) {
            layout = R.layout.banner_view;
        } else if (type == Item.TYPE_BANNER_VIDEO) {
            layout = R.layout.banner_video_view;
        }
        return new HomeNewsHolder(LayoutInflater.from(context).inflate(layout, viewGroup, false), type);
    }

    @Override
    public void onBindViewHolder(HomeNewsHolder holder, int position) {
        HomeScreenNews news = homeScreenNewses.get(position);
        if (getItemViewType(position) == Item.TYPE_NEWS) {
            bindNewsItem(holder, news);
        } else if (getItemViewType(position) == Item.TYPE_BANNER) {
            // Picture banners are looked up with type "1" and loaded with loadData(5); nothing is
            // kept, unlike the video branch.
            Banner banner = findBanner(holder, news, "1");
            if (banner != null) {
                new Commercial(context, banner, holder.pictureBanner, ((MainActivity) context).openWeb).loadData(5);
            }
        } else if (getItemViewType(position) == Item.TYPE_BANNER_VIDEO) {
            Banner banner = findBanner(holder, news, "2");
            if (banner != null) {
                // Gets the shared Util.stopPosition, which refresh resets to 0.
                commercial = new Commercial(context, banner, holder.videoBanner, ((MainActivity) context).openWeb, recyclerView, ((MainActivity) context).activity, Util.stopPosition);
                commercial.loadData(1);
                // A newly bound video banner starts with false passed to setAddVisible.
                setAddClickdFlag(false);
            }
        }
    }

    /**
     * The banner of this page placed at the row's adMobId; the row collapses when there is none.
     */
    private Banner findBanner(HomeNewsHolder holder, HomeScreenNews news, String bannerType) {
        // The first banner with the row's adMobId as position, the given type and this page wins.
        Banner found = null;
        for (Banner banner : banners) {
            if (banner.getPosition().equals(news.getAdMobId()) && banner.getBannerType().equals(bannerType) && banner.getAppPageIndex().equals(pageIndex)) {
                found = banner;
                break;
            }
        }
        // The height is set on every bind, so a recycled holder that showed a banner collapses to
        // 0 when the new row has none, and grows back when it has one.
        holder.itemView.getLayoutParams().height = found != null ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        return found;
    }

    private void bindNewsItem(HomeNewsHolder holder, final HomeScreenNews news) {
        if (news.getNewsPictures().size() >= 1) {
            NewsPicture picture = news.getNewsPictures().get(com.telnonia.settings.Util.bestImageIndex(news.getNewsPictures()));
            // The best picture is loaded with its change time as the cache signature, so a changed
            // picture is fetched again rather than served from cache.
            Glide.with(context).load(picture.getPicURL()).placeholder(R.drawable.placeholder_news).signature(new StringSignature(picture.getPicChangeTime())).crossFade().into(holder.newsImage);
        }
        // The raw date is shown first, so a date that cannot be parsed stays as received; a
        // yyyy-MM-dd value is rewritten as dd/MM/yyyy.
        holder.tvNewsDate.setText(news.getNewsDate());
        try {
            holder.tvNewsDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(news.getNewsDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.titleText.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        holder.titleText.setText(news.getNewsTitle());

        final String newsType = news.getNewsType();
        // Only news types "1", "2" and "3" get a kind icon and a click handler set here.
        if (newsType.equals("1") || newsType.equals("2") || newsType.equals("3")) {
            int typeImage = newsType.equals("1") ? R.drawable.home_news : newsType.equals("2") ? R.drawable.facebook_news : R.drawable.news_youtube;
            Glide.with(context).load(typeImage).into(holder.newsTypeImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (newsType.equals("3")) {
                        // the video id as in SwipeAdapter: the "v" parameter, else the last path segment
                        Intent intent = new Intent(context, YoutubeActivity.class);
                        Uri uri = Uri.parse(news.getNewsYoutubeURL());
                        // The video id is the "v" query parameter, or the last path segment when
                        // the URL has no such parameter.
                        intent.putExtra("KEY_VIDEO_ID", uri.getQueryParameter("v") != null ? uri.getQueryParameter("v") : uri.getLastPathSegment());
                        context.startActivity(intent);
                    } else {
                        Fragment fragment = new NewsDetailsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("news", news);
                        fragment.setArguments(bundle);
                        // The details replace the main fragment container and go on the back
                        // stack, so the back key returns to this list.
                        fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left).replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return homeScreenNewses.size();
    }

    /**
     * Returns false while no video banner is bound.
     */
    public boolean getAddClickedFlag() {
        return commercial != null && commercial.isAddClicked();
    }

    public void setAddClickdFlag(boolean addClickedFlag) {
        if (commercial != null)
            commercial.setAddVisible(addClickedFlag);
    }

    /**
     * Shows the home list stored by the last download.
     */
    public void refresh() {
        // The stored list is copied, so the adapter and the store no longer share one list object.
        refresh(new ArrayList<>((ArrayList<HomeScreenNews>) MyApplication.getInstance().get("homeScreenArrayList")));
    }

    public void refresh(ArrayList<HomeScreenNews> homeScreenNewses) {
        this.homeScreenNewses = homeScreenNewses;
        banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");
        // Resets the shared video position and shows the kept video banner's ad again before
        // rebinding. The banners are reloaded so they match the new list.
        Util.stopPosition = 0;
        setAddClickdFlag(true);
        notifyDataSetChanged();
    }
}
