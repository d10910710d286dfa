/*
 * Feeds the home news list of a RecyclerView, mixing news rows with several kinds of ad rows. Each
 * HomeScreenNews item carries a recycler type, which getItemViewType maps to an Item code.
 * onCreateViewHolder inflates one layout per code, and onBindViewHolder dispatches to one bind
 * method per code. Banner rows match entries of the shared "banners" list from MyApplication on
 * page "10" by position and banner type; AdMob rows build a new ad view on each bind. Taps on news
 * or commercial rows replace the main fragment container and push onto the back stack. refresh
 * swaps in new data and rereads the banners.
 */
package com.telnonia.adapters.newsadapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.commericalmeritum.Commercial;
import com.commericalmeritum.bannners.PictureBanner;
import com.commericalmeritum.bannners.VideoBanner;
import com.commericalmeritum.pojo.Banner;
import com.commericalmeritum.settings.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.telnonia.R;
import com.telnonia.activities.MainActivity;
import com.telnonia.fragments.WebSocialFragment;
import com.telnonia.fragments.newsdetails.NewsDetailsFragment;
import com.telnonia.pojo.AllLinks;
import com.telnonia.pojo.HomeScreenNews;
import com.telnonia.settings.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NewsRecyclerAdapter extends RecyclerView.Adapter<Holder> {

    /**
     * Backing list, held by reference and replaced by refresh; adapter positions index it
     * directly.
     */
    private ArrayList<HomeScreenNews> homeScreenNewses;
    private Context context;
    private FragmentManager fragmentManager;
    /**
     * Passed to each video banner Commercial.
     */
    private RecyclerView recyclerView;
    /**
     * Commercial of the most recently bound video banner row, or null; getAddClickedFlag and
     * setAddClickdFlag act only on this one.
     */
    private Commercial commercial;
    /**
     * Commercial of the most recently bound picture banner row.
     */
    private Commercial videoCommercial;
    private String timeFinal;
    /**
     * Set to true once a video banner Commercial has been built.
     */
    private boolean videoCreated;
    private String TAG = "smart_ad";
    /**
     * Key from the stored AllLinks, handed to each stream banner Commercial.
     */
    private String gcmKey;
    private Fragment fragment;
    /**
     * Banner list from MyApplication, read in the constructor and in refresh; the banner bind
     * methods search it for a match.
     */
    ArrayList<Banner> banners;
    /**
     * Transaction opened in the constructor; each click handler starts a new one before
     * committing.
     */
    FragmentTransaction ft;
    private VideoBanner videoBanner;
    private WebView wvWeb;

    /**
     * Derives date fields for the news items, reports page "10" banners through Util, and reads
     * the gcm key from the stored links.
     */
    public NewsRecyclerAdapter(ArrayList<HomeScreenNews> homeScreenNewses, Context context, FragmentManager fragmentManager, RecyclerView recyclerView) {
        this.timeFinal = "";
        this.videoCreated = false;
        this.gcmKey = "";
        this.homeScreenNewses = homeScreenNewses;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.recyclerView = recyclerView;
        ft = fragmentManager.beginTransaction();

        // The derived day and month name are written back into the HomeScreenNews objects
        // themselves, so the caller's list items change too.
        if (homeScreenNewses.size() >= 0) {
            for (int i = 0; i < homeScreenNewses.size(); i++) {
                HomeScreenNews homeScreenNews = homeScreenNewses.get(i);
                // Items of news type "4" get no date fields, just as bindNewsItem leaves their
                // rows empty.
                if (!homeScreenNews.getNewsType().equals("4")) {
                    homeScreenNews.setDayOfMonth(getDayOfMonth(homeScreenNews));
                    homeScreenNews.setNameOfMonth(getNameOfMonth(homeScreenNews));
                }
            }
        }
        banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");
        // Only page "10" banners count. A banner at position "0" whose type is not "1" is skipped;
        // any other banner whose type is not "3" is passed to collectImpressionsOrClicks with "3".
        // So a type "1" banner at position "0" is reported, but a type "2" banner at position "0"
        // is not.
        for (int i = 0; i < banners.size(); i++) {
            if ((banners.get(i).getAppPageIndex().equals("10") && !banners.get(i).getBannerType().equals("1") && banners.get(i).getPosition().equals("0"))) {
                continue;
            } else if (banners.get(i).getAppPageIndex().equals("10") && !banners.get(i).getBannerType().equals("3")) {
                Util.collectImpressionsOrClicks(context, banners.get(i), "3");
            }
        }
        AllLinks allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        // Without stored links, gcmKey keeps its initial value.
        if (allLinks != null)
            gcmKey = allLinks.getGcmApiKey();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the item's recycler type onto the same Item code, or -1 when it matches none;
        // onBindViewHolder's default case then binds nothing.
        int type = -1;
        if (homeScreenNewses.get(position).getRecyclerType() == Item.TYPE_NEWS) {
            type = Item.TYPE_NEWS;
        } else if (homeScreenNewses.get(position).getRecyclerType() == Item.TYPE_COMMERCIAL) {
            type = Item.TYPE_COMMERCIAL;
        } else if (homeScreenNewses.get(position).getRecyclerType() == Item.TYPE_BANNER) {
            type = Item.TYPE_BANNER;
        } else if (homeScreenNewses.get(position).getRecyclerType() == Item.TYPE_BANNER_VIDEO) {
            type = Item.TYPE_BANNER_VIDEO;
        } else if (homeScreenNewses.get(position).getRecyclerType() == Item.TYPE_AD_MOB_VIDEO_BANNER) {
            type = Item.TYPE_AD_MOB_VIDEO_BANNER;
        } else if (homeScreenNewses.get(position).getRecyclerType() == Item.TYPE_AD_MOB_LARGE_BANNER) {
            type = Item.TYPE_AD_MOB_LARGE_BANNER;
        } else if (homeScreenNewses.get(position).getRecyclerType() == Item.TYPE_STREAM_BANNER) {
            type = Item.TYPE_STREAM_BANNER;
        }


        return type;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Types 7 and 8 share the ad_mob_holder layout; their bind methods differ in the ad view
        // they create.
        View view = null;
        if (type == Item.TYPE_NEWS) {
            view = LayoutInflater.from(context).inflate(R.layout.listrow_news, viewGroup, false);

        } else if (type == Item.TYPE_COMMERCIAL) {
            view = LayoutInflater.from(context).inflate(R.layout.home_commercial, viewGroup, false);

        } else if (type == Item.TYPE_BANNER) {
            view = LayoutInflater.from(context).inflate(R.layout.banner_view, viewGroup, false);

        } else if (type == Item.TYPE_BANNER_VIDEO) {
            view = LayoutInflater.from(context).inflate(R.layout.banner_video_view, viewGroup, false);

        } else if (type == Item.TYPE_AD_MOB_VIDEO_BANNER) {
            view = LayoutInflater.from(context).inflate(R.layout.ad_mob_holder, viewGroup, false);

        } else if (type == Item.TYPE_AD_MOB_LARGE_BANNER) {
            view = LayoutInflater.from(context).inflate(R.layout.ad_mob_holder, viewGroup, false);

        } else if (type == Item.TYPE_STREAM_BANNER) {
            view = LayoutInflater.from(context).inflate(R.layout.banner_stream, viewGroup, false);
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder itemHolder, int position) {
        // Dispatches on the item's type; each bind method looks up its own child views in the row.
        switch (getItemViewType(position)) {
            case Item.TYPE_NEWS: {
                bindNewsItem(itemHolder, position);
                break;
            }
            case Item.TYPE_COMMERCIAL: {
                bindCommercialItem(itemHolder, position);
                break;
            }
            case Item.TYPE_BANNER: {
                bindBannerItem(itemHolder, position);
                break;
            }
            case Item.TYPE_BANNER_VIDEO: {
                bindVideoBannerItem(itemHolder, position);
                break;
            }
            case Item.TYPE_AD_MOB_VIDEO_BANNER: {
                bindAdMobVideoItem(itemHolder, position);
                break;
            }
            case Item.TYPE_AD_MOB_LARGE_BANNER: {
                bindAdMobLargeItem(itemHolder, position);
                break;
            }
            case Item.TYPE_STREAM_BANNER: {
                bindStreamVideo(itemHolder, position);
                break;
            }
            default:
                break;
        }

    }

    /**
     * Hands the first banner on page "10" of type "5" whose position equals the item's AdMob id to
     * a new Commercial, together with the YouTube thumbnail view. With no banners at all the row
     * is given zero height; with banners but no match the row is left unchanged.
     */
    private void bindStreamVideo(Holder itemHolder, int position) {
        final View homeScreenView = itemHolder.itemView;
        final HomeScreenNews homeScreenNews = homeScreenNewses.get(position);

        YouTubeThumbnailView youTubeThumbnailView = (YouTubeThumbnailView) homeScreenView.findViewById(R.id.stream_youtube);
        if (banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                if (banners.get(i).getPosition().equals(homeScreenNews.getAdMobId()) && banners.get(i).getBannerType().equals("5") && banners.get(i).getAppPageIndex().equals("10")) {
                    new Commercial(context, banners.get(i), youTubeThumbnailView, gcmKey);
                    break;
                }
            }

        } else {
            // Edits the row's current layout params in place rather than setting new ones.
            ViewGroup.LayoutParams params = homeScreenView.getLayoutParams();
            params.height = 0;
        }
    }


    /**
     * Builds a new LARGE_BANNER AdView on every bind and takes the ad unit id from the item's
     * AdMob id.
     */
    private void bindAdMobLargeItem(Holder itemHolder, int position) {
        final View homeScreenView = itemHolder.itemView;
        final RelativeLayout adViewHolder = (RelativeLayout) homeScreenView.findViewById(R.id.ad_view_holder);
        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(homeScreenNewses.get(position).getAdMobId());
        // Falls back to a fixed ad unit id when the id read back from the view is null.
        if (adView.getAdUnitId() == null)
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        // The ad view joins the row only after it has loaded, replacing whatever the holder showed
        // before.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adViewHolder.removeAllViews();
                adViewHolder.addView(adView);
            }
        });
    }

    /**
     * Builds a new NativeExpressAdView on every bind, with a fixed ad unit id and video set to
     * start muted; here the listener is set before loadAd is called.
     */
    private void bindAdMobVideoItem(Holder itemHolder, int position) {
        final View homeScreenView = itemHolder.itemView;
        final RelativeLayout adViewHolder = (RelativeLayout) homeScreenView.findViewById(R.id.ad_view_holder);
        final NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        AdRequest request = new AdRequest.Builder().build();
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        adView.setVideoOptions(videoOptions);
        // The video controller is used only for logging: when playback ends, and whether a loaded
        // ad carries video.
        final VideoController mVideoController = adView.getVideoController();
        mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                Log.d("mobile_ADS", "Video playback is finished.");
                super.onVideoEnd();
            }
        });
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Called when an ad finishes loading.
                adViewHolder.removeAllViews();
                adViewHolder.addView(adView);
                if (mVideoController.hasVideoContent()) {
                    Log.d("mobile_ADS", "Received an ad that contains a video asset.");
                } else {
                    Log.d("mobile_ADS", "Received an ad that does not contain a video asset.");
                }
            }
        });
        adView.loadAd(request);
    }

    /**
     * Looks for the first banner on page "10" of type "2" at the item's AdMob id and builds the
     * video Commercial from it, storing it in the shared commercial field. The field is cleared
     * first, so a bind with no match leaves the flag methods with no Commercial to act on.
     */
    private void bindVideoBannerItem(Holder itemHolder, int position) {

        final View homeScreenView = itemHolder.itemView;
        // Kept in a field, so only the latest bound video banner view is held.
        videoBanner = (VideoBanner) homeScreenView.findViewById(R.id.video_banner);
        commercial = null;
        final HomeScreenNews homeScreenNews = homeScreenNewses.get(position);
        if (banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                if (banners.get(i).getPosition().equals(homeScreenNews.getAdMobId()) && banners.get(i).getBannerType().equals("2") && banners.get(i).getAppPageIndex().equals("10")) {
                    // The cast requires the adapter's context to be MainActivity; its openWeb and
                    // activity fields and the shared Util.stopPosition are passed in.
                    commercial = new Commercial(context, banners.get(i), videoBanner, ((MainActivity) context).openWeb, recyclerView, ((MainActivity) context).activity, Util.stopPosition);
                    commercial.loadData(1);
                    // A newly built video banner starts with its ad visibility flag off; refresh
                    // later sets it to true.
                    setAddClickdFlag(false);
                    videoCreated = true;
                    break;
                }
            }
        } else {
            ViewGroup.LayoutParams params = homeScreenView.getLayoutParams();
            params.height = 0;
        }
    }

    /**
     * Same search as for video banners but for type "1": builds a PictureBanner Commercial, stores
     * it in videoCommercial and loads it with 5.
     */
    private void bindBannerItem(Holder itemHolder, int position) {
        final View homeScreenView = itemHolder.itemView;
        final HomeScreenNews homeScreenNews = homeScreenNewses.get(position);

        PictureBanner pictureBanner = (PictureBanner) homeScreenView.findViewById(R.id.banner_picture);
        if (banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                if (banners.get(i).getPosition().equals(homeScreenNews.getAdMobId()) && banners.get(i).getBannerType().equals("1") && banners.get(i).getAppPageIndex().equals("10")) {
                    videoCommercial = new Commercial(context, banners.get(i), pictureBanner, ((MainActivity) context).openWeb);
                    videoCommercial.loadData(5);
                    break;
                }
            }
        } else {
            ViewGroup.LayoutParams params = homeScreenView.getLayoutParams();
            params.height = 0;
        }
    }

    /**
     * True only when a video banner Commercial exists and reports a click.
     */
    public boolean getAddClickedFlag() {
        if (commercial != null && commercial.isAddClicked())
            return commercial.isAddClicked();
        else
            return false;
    }

    /**
     * Does nothing until a video banner row has been bound.
     */
    public void setAddClickdFlag(boolean addClickedFlag) {
        if (commercial != null)
            commercial.setAddVisible(addClickedFlag);
    }

    /**
     * Every bind sets a new click listener on the row.
     */
    private void bindCommercialItem(Holder itemHolder, int position) {
        final View homeScreenView = itemHolder.itemView;
        ImageView imageViewHomeScreen = (ImageView) homeScreenView.findViewById(R.id.commercial);
        Glide.with(this.context).load("").crossFade().into(imageViewHomeScreen);
        // Tapping the row opens the stored store URL in a WebSocialFragment added to the back
        // stack; with no links stored there is no URL and the tap does nothing.
        homeScreenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().get("allLinks") == null)
                    return;
                Bundle bundle = new Bundle();
                bundle.putString("link", ((AllLinks) MyApplication.getInstance().get("allLinks")).getStoreURL());
                fragment = new WebSocialFragment();
                fragment.setArguments(bundle);

                if (fragment != null) {
                    // a committed transaction cannot be reused
                    ft = fragmentManager.beginTransaction();
                    ft.replace(R.id.fragment_main, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            }
        });
    }

    /**
     * The click listener captures this position, so after the list changes the row needs a rebind,
     * which refresh triggers through notifyDataSetChanged.
     */
    private void bindNewsItem(Holder itemHolder, final int position) {
        final View homeScreenView = itemHolder.itemView;
        ImageView imageViewHomeScreen = (ImageView) homeScreenView.findViewById(R.id.ivBackgroundPicture);
        TextView textViewNewsDetails = (TextView) homeScreenView.findViewById(R.id.news_date);
        TextView textViewNewsTitle = (TextView) homeScreenView.findViewById(R.id.rlTitleOfNews);
        // Items of news type "4" get no content or click handler here: a reused row is emptied.
        if (!homeScreenNewses.get(position).getNewsType().equals("4")) {
            // Reads the picture at the shared bestPictureIndex, so the picture list must be longer
            // than that index, not just non-empty.
            if (homeScreenNewses.get(position).getNewsPictures().size() >= 1) {
                String picURL = homeScreenNewses.get(position).getNewsPictures().get((Integer) MyApplication.getInstance().get("bestPictureIndex")).getPicURL();
                // The picture's change time is the Glide signature, so a changed picture at the
                // same URL is fetched again instead of served from the cache.
                Glide.with(context).load(picURL).placeholder(R.drawable.placeholder_news).signature(new StringSignature(homeScreenNewses.get(position).getNewsPictures().get((Integer) MyApplication.getInstance().get("bestPictureIndex")).getPicChangeTime())).crossFade().into(imageViewHomeScreen);
            } else {
                // Cancelling the pending load and clearing the drawable stops a reused row from
                // showing an earlier item's picture.
                Glide.clear(imageViewHomeScreen);
                imageViewHomeScreen.setImageDrawable(null);
            }
            // The raw date is set first so that it stays shown when the reformat below fails to
            // parse.
            textViewNewsDetails.setText(homeScreenNewses.get(position).getNewsDate());


            SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd");

            SimpleDateFormat newFormat = new SimpleDateFormat("dd/MM/yyyy");

            try {
                // Rewrites yyyy-MM-dd as dd/MM/yyyy; for example, day 07 of month 03 becomes 07/03
                // followed by the year.
                textViewNewsDetails.setText(newFormat.format(oldFormat.parse(homeScreenNewses.get(position).getNewsDate())));
            } catch (ParseException e) {
                e.printStackTrace();
            }


            textViewNewsTitle.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
            textViewNewsTitle.setText(homeScreenNewses.get(position).getNewsTitle());

            homeScreenView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment = new NewsDetailsFragment();
                    Bundle bundle = new Bundle();
                    // The whole item is passed to NewsDetailsFragment as a Serializable under
                    // "news".
                    bundle.putSerializable("news", homeScreenNewses.get(position));
                    fragment.setArguments(bundle);
                    if (fragment != null) {
                        // a committed transaction cannot be reused
                        ft = fragmentManager.beginTransaction();
                        ft.replace(R.id.fragment_main, fragment);
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                }
            });
        } else {
            Glide.clear(imageViewHomeScreen);
            imageViewHomeScreen.setImageDrawable(null);
            textViewNewsDetails.setText("");
            textViewNewsTitle.setText("");
            homeScreenView.setOnClickListener(null);
        }


    }

    @Override
    public int getItemCount() {
        return homeScreenNewses.size();
    }

    /**
     * Ignores its argument and always enables stable ids.
     */
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(true);
    }

    /**
     * Swaps in the new list, rereads the banners, resets Util.stopPosition to 0 and sets the
     * current video banner's ad visibility flag to true, then rebinds every row. Unlike the
     * constructor, it fills in no day of month or month name for the new items. Any exception is
     * swallowed, and changes made before it stay in place.
     */
    public void refresh(ArrayList<HomeScreenNews> homeScreenNewses) {
        try {
            this.homeScreenNewses = homeScreenNewses;
            //refresh ads data
            banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");
            Util.stopPosition = 0;
            setAddClickdFlag(true);
            notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * Parses the news date as yyyy-MM-dd and returns its day number; a day part of 07 gives 7. If
     * parsing fails, the day of the current date is returned instead.
     */
    public int getDayOfMonth(HomeScreenNews news) {
        String dateTime = news.getNewsDate();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(dateTime);
        } catch (Exception e) {
        }
        String day = (String) android.text.format.DateFormat.format("dd", date);
        return Integer.parseInt(day);
    }

    /**
     * Parses the news date the same way and returns the first three characters of the month name
     * from Util; month 03 goes through getNameOfMonthFromInteger(3). A failed parse uses the
     * current month, and a name shorter than three characters makes substring throw.
     */
    public String getNameOfMonth(HomeScreenNews news) {
        String dateTime = news.getNewsDate();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(dateTime);
        } catch (Exception e) {
        }
        String month = (String) android.text.format.DateFormat.format("MM", date);
        String nameOfMonth = com.telnonia.settings.Util.getNameOfMonthFromInteger(Integer.parseInt(month));
        return nameOfMonth.substring(0, 3);
    }
}
