/*
 * Builds the live-scores list from a country-to-tournaments map plus the stored banners. Each row
 * is bound by its type: headers and tournament rows directly, house banners through Commercial,
 * and AdMob slots through ad views created on every bind. The list starts empty and is filled by
 * refreashList or addItem; refreashList also reloads banners and links and rewinds the video
 * commercial. A tournament tap starts ScheduleDownload, which fetches and parses the gzip schedule
 * off the UI thread and, on success, replaces the main fragment with newDetailsFragment. The
 * rowClicked flag is shared by all rows, so only one download runs at a time.
 */
package com.telnonia.adapters.livescores;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.commericalmeritum.Commercial;
import com.commericalmeritum.bannners.PictureBanner;
import com.commericalmeritum.pojo.Banner;
import com.commericalmeritum.settings.Util;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.telnonia.R;
import com.telnonia.activities.MainActivity;
import com.telnonia.download.parsers.ParseLiveScores;
import com.telnonia.fragments.LiveScoresDetailsFragment;
import com.telnonia.pojo.AllLinks;
import com.telnonia.pojo.Tournament;
import com.telnonia.settings.MyApplication;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * The live-scores list, built like adapters.LeaguesAdapter but for banner page "50": country
 * headers, tournament rows, house banners and AdMob slots. A tournament tap downloads that
 * tournament's schedule into "livescoreGames" and then opens its details screen.
 */
public class LiveScoresRecyclerAdapter extends RecyclerView.Adapter<LivescoreItemHolder> {

    /**
     * Banner page this list shows; every banner lookup in this class filters on it.
     */
    private static final String PAGE_INDEX = "50";

    private final Context mContext;
    private final FragmentManager fragmentManager;
    private final RecyclerView recyclerView;
    private AllLinks allLinks;
    private ArrayList<Banner> banners;
    private Commercial commercial;
    /**
     * Stays empty when no AllLinks is stored at construction; it is handed to the stream banner's
     * Commercial.
     */
    private String gcmKey = "";
    /**
     * Set by a row tap and cleared only in ScheduleDownload.onPostExecute, so it blocks taps on
     * every row, not only the tapped one.
     */
    private boolean rowClicked = false;

    private final List<Item> mItemList = new ArrayList<>();

    public LiveScoresRecyclerAdapter(Context context, GridLayoutManager mGridLayoutManager, FragmentManager fragmentManager, RecyclerView recyclerView) {
        // Takes the banner list as it is stored when the adapter is built; refreashList reloads
        // it.
        this(context, fragmentManager, recyclerView, (ArrayList<Banner>) MyApplication.getInstance().get("banners"));
    }

    /**
     * Counts an impression ("3") for each banner of the page that is shown in the list or its
     * header, as LeaguesAdapter does for its page. A list that shows no banners passes none.
     */
    protected LiveScoresRecyclerAdapter(Context context, FragmentManager fragmentManager, RecyclerView recyclerView, ArrayList<Banner> banners) {
        mContext = context;
        this.fragmentManager = fragmentManager;
        this.recyclerView = recyclerView;
        this.banners = banners;
        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");

        for (Banner banner : banners) {
            // Example: a type "2" banner at position "0" is not counted, while a type "1" banner
            // at position "0" is; a type "3" banner is never counted.
            if (banner.getAppPageIndex().equals(PAGE_INDEX) && !banner.getBannerType().equals("3")
                    && (banner.getBannerType().equals("1") || !banner.getPosition().equals("0"))) {
                Util.collectImpressionsOrClicks(context, banner, "3");
            }
        }

        if (allLinks != null) {
            gcmKey = allLinks.getGcmApiKey();
        }
    }

    /**
     * The screen that a tapped tournament opens, once its schedule is in "livescoreGames".
     */
    protected Fragment newDetailsFragment() {
        return new LiveScoresDetailsFragment();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type code chooses both the layout in onCreateViewHolder and the bind path
        // in onBindViewHolder.
        return mItemList.get(position).getTypeItem();
    }

    @Override
    public LivescoreItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int layout;
        if (viewType == Item.TYPE_HEADER) {
            layout = R.layout.subtitle_header;
        } else if (viewType == Item.TYPE_CHILD) {
            layout = R.layout.leagues_child;
        } else if (viewType == Item.TYPE_BANNER) {
            layout = R.layout.banner_view;
        } else if (viewType == Item.TYPE_VIDEO_BANNER) {
            layout = R.layout.banner_video_view;
        } else if (viewType == Item.TYPE_STREAM_BANNER) {
            layout = R.layout.banner_stream;
        } else {
            // Every type not matched above, which covers both AdMob kinds, gets the shared ad
            // holder layout.
            layout = R.layout.ad_mob_holder;
        }
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        // The holder looks up only header or tournament views; banner binders find their own views
        // in itemView.
        return new LivescoreItemHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(LivescoreItemHolder holder, int position) {
        switch (getItemViewType(position)) {
            case Item.TYPE_HEADER:
                holder.headerText.setText(((HeaderItemLS) mItemList.get(position)).getHeaderText());
                break;
            case Item.TYPE_CHILD:
                bindGridItem(holder, position);
                break;
            case Item.TYPE_BANNER:
                PictureBanner pictureBanner = holder.itemView.findViewById(R.id.banner_picture);
                // A new Commercial is built on every bind of a picture banner. mContext must be a
                // MainActivity for the openWeb cast.
                new Commercial(mContext, ((BannerItem) mItemList.get(position)).banner, pictureBanner, ((MainActivity) mContext).openWeb).loadData(5);
                break;
            case Item.TYPE_VIDEO_BANNER:
                bindVideoBanner(holder);
                break;
            case Item.TYPE_STREAM_BANNER:
                bindStreamVideo(holder);
                break;
            case Item.TYPE_AD_MOB_LARGE_BANNER:
                bindAdMobLargeItem(holder, position);
                break;
            case Item.TYPE_AD_MOB_VIDEO_BANNER:
                bindAdMobVideoItem(holder);
                break;
        }
    }

    /**
     * Scans in list order, so when several banners of this page share a type, only the first is
     * ever used; returns null when none match.
     */
    private Banner firstPageBanner(String bannerType) {
        for (Banner banner : banners) {
            if (banner.getAppPageIndex().equals(PAGE_INDEX) && banner.getBannerType().equals(bannerType)) {
                return banner;
            }
        }
        return null;
    }

    private void bindStreamVideo(LivescoreItemHolder holder) {
        View view = holder.itemView;
        YouTubeThumbnailView streamYoutubeThumbnailView = view.findViewById(R.id.stream_youtube);

        // With no banners at all the row collapses to zero height; with banners but none of type
        // "5", the row stays as inflated and nothing is loaded into it.
        if (banners.size() > 0) {
            Banner banner = firstPageBanner("5");
            if (banner != null) {
                new Commercial(mContext, banner, streamYoutubeThumbnailView, gcmKey);
            }
        } else {
            view.getLayoutParams().height = 0;
        }
    }

    private void bindAdMobLargeItem(LivescoreItemHolder holder, int position) {
        final RelativeLayout adViewHolder = holder.itemView.findViewById(R.id.ad_view_holder);
        // Each bind makes a new AdView and request. The holder's old content is swapped out only
        // when an ad arrives, so a load that never completes leaves the previous content in place.
        final AdView adView = new AdView(mContext);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(((AdMobLargeBanner) mItemList.get(position)).getUnitId());
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adViewHolder.removeAllViews();
                adViewHolder.addView(adView);
            }
        });
    }

    private void bindAdMobVideoItem(LivescoreItemHolder holder) {
        final RelativeLayout adViewHolder = holder.itemView.findViewById(R.id.ad_view_holder);
        final NativeExpressAdView adView = new NativeExpressAdView(mContext);
        adView.setAdSize(AdSize.LARGE_BANNER);
        // A fixed unit id, unlike the large banner, which takes its id from the item.
        adView.setAdUnitId("ca-app-pub-0000000000000000/1000000002");
        // Video ads in this slot start without sound.
        adView.setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adViewHolder.removeAllViews();
                adViewHolder.addView(adView);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * One video commercial is shared by every bind, as in LeaguesAdapter.
     */
    private void bindVideoBanner(LivescoreItemHolder holder) {
        View view = holder.itemView;

        // Once created, the commercial is reused by later binds; it is refreshed at the saved stop
        // position only when it reports a click.
        if (commercial != null) {
            if (getAddClickedFlag()) {
                commercial.refresh(Util.stopPosition);
                setAddClickdFlag(false);
            }
        } else if (banners.size() > 0) {
            Banner banner = firstPageBanner("2");
            if (banner != null) {
                // Needs mContext to be a MainActivity for both casts.
                commercial = new Commercial(mContext, banner, view.findViewById(R.id.video_banner), ((MainActivity) mContext).openWeb, recyclerView, ((MainActivity) mContext).activity, Util.stopPosition);
                commercial.loadData(1);
            }
        } else {
            view.getLayoutParams().height = 0;
        }

        // When offline, the reference is dropped so that the next bind with a connection creates
        // and loads a fresh commercial.
        if (!com.telnonia.settings.Util.isNetworkConnected(mContext)) {
            commercial = null;
        }
    }

    /**
     * Method from the commercial to know if the add has been clicked
     * @return flag
     */
    public boolean getAddClickedFlag() {
        // Returns false while no commercial exists yet.
        return commercial != null && commercial.isAddClicked();
    }

    /**
     * Method from the commercial to set variable and know if the add is still visible
     * @param flag whether the add is visible
     */
    public void setAddClickdFlag(boolean flag) {
        // Does nothing before the first video-banner bind creates the commercial, so a call from
        // refreashList before then has no effect.
        if (commercial != null)
            commercial.setAddVisible(flag);
    }

    private void bindGridItem(final LivescoreItemHolder holder, int position) {
        final ChildItemLS item = (ChildItemLS) mItemList.get(position);
        final Tournament tournament = item.getTourObject();

        holder.tournamentName.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        holder.tournamentName.setTextColor(ContextCompat.getColor(mContext, R.color.main_gray_color));
        holder.tournamentName.setText(tournament.getTournamentName());

        String url = "";
        // Icons are loaded only when clubIcons is "2" or "3". Otherwise the url stays empty and
        // the row shows the placeholder, which is also the error image.
        if (allLinks != null && (allLinks.getClubIcons().equals("2") || allLinks.getClubIcons().equals("3"))) {
            url = "http://www.icons-host.example/esports/gfx/app_icons/tournaments_unique/" + tournament.getTourUID() + ".png?pic=" + tournament.getTs();
        }
        // The signature changes with the tournament's ts, as does the url's pic value, so a new ts
        // bypasses the icon cached by Glide.
        Glide.with(mContext).load(url)
                .placeholder(R.drawable.tournament_placeholder)
                .error(R.drawable.tournament_placeholder)
                .signature(new StringSignature(tournament.getTs()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.tournamentImageIcon);

        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One schedule download at a time: taps during a download are ignored.
                if (!rowClicked) {
                    rowClicked = true;
                    // Fades the tapped row as feedback while the download starts.
                    view.startAnimation(new AlphaAnimation(1F, .2F));
                    // Runs on the thread pool, so it does not wait behind AsyncTasks queued on the
                    // default serial executor.
                    new ScheduleDownload(tournament, holder.arrowRight, holder.animation).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });
    }

    /**
     * Shows the row's spinner while the schedule downloads, then opens the details screen with
     * the link it keeps reloading, or shows the network notice when the download failed.
     */
    private class ScheduleDownload extends AsyncTask<Void, Void, Boolean> {
        private final Tournament tournament;
        private final ImageView arrowRight;
        private final AVLoadingIndicatorView animation;
        /**
         * Built once from the tournament id and passed to the details screen as "link".
         */
        private final String link;

        ScheduleDownload(Tournament tournament, ImageView arrowRight, AVLoadingIndicatorView animation) {
            this.tournament = tournament;
            this.arrowRight = arrowRight;
            this.animation = animation;
            link = "https://www.sportsfeed.example/esports/content/schedule1/schedule_" + tournament.getTournamentID() + ".gz";
        }

        @Override
        protected void onPreExecute() {
            // The spinner takes the arrow's place on the tapped row until onPostExecute swaps them
            // back.
            arrowRight.setVisibility(View.INVISIBLE);
            animation.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Every exception during the download or the parse, including timeouts and bad
                // gzip data, is printed and reported as false.
                downloadSchedule(link);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean downloaded) {
            // Cleared first, whatever the outcome, so rows accept taps again.
            rowClicked = false;
            animation.setVisibility(View.GONE);
            arrowRight.setVisibility(View.VISIBLE);

            if (downloaded) {
                Bundle bundle = new Bundle();
                bundle.putString("link", link);
                bundle.putString("league_name", tournament.getTournamentName());
                bundle.putString("league_id", String.valueOf(tournament.getTournamentID()));
                // A subclass can supply a different details screen through newDetailsFragment.
                Fragment fragment = newDetailsFragment();
                fragment.setArguments(bundle);
                // Added to the back stack so Back returns to this list.
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                        .replace(R.id.fragment_main, fragment)
                        .addToBackStack(null)
                        .commit();
            } else {
                // Falls back to a fixed message when no "networkProblem" term is stored.
                AppTerm networkProblem = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("networkProblem");
                ((MainActivity) mContext).showNotification(networkProblem == null ? "Sin conexi\u00f3n a internet..." : networkProblem.getTerm());
            }
        }
    }

    private static void downloadSchedule(String link) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        // A single read may wait up to 10 s and connecting up to 15 s; going past either throws,
        // and the task reports failure.
        connection.setReadTimeout(10000);
        connection.setConnectTimeout(15000);
        connection.setRequestMethod("GET");
        connection.setRequestProperty("http.agent", "Unknown");
        connection.setDoInput(true);
        connection.connect();

        StringBuffer schedule = new StringBuffer();
        // The body must be gzip-compressed; an uncompressed response fails GZIPInputStream's
        // header check and counts as a failed download.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(connection.getInputStream())));
        String line;
        while ((line = reader.readLine()) != null) {
            // Lines are joined without their line breaks, e.g. "a\nb" becomes "ab".
            schedule.append(line);
        }
        reader.close();

        // Parses on the background thread, so the result is in place before onPostExecute opens
        // the details screen.
        new ParseLiveScores().ParseScores(schedule);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public void addItem(Item item) {
        mItemList.add(item);
        // Each added item refreshes the whole list.
        notifyDataSetChanged();
    }

    /**
     * @return the type of the item at childPosition, or 0 past the end of the list
     */
    public int getItem(int childPosition) {
        // Example: with 4 items, position 4 returns 0 instead of throwing.
        if (childPosition > mItemList.size() - 1)
            return 0;

        return mItemList.get(childPosition).getTypeItem();
    }

    /**
     * Rebuilds the list with the rows LiveScoresFragment.addLSItems adds: for each country i, the
     * page's banners placed at position i (position "0" is the header's), then the AdMob slot of
     * country 1, 3, 5 or 8, then the header and the country's tournaments.
     */
    public void refreashList(LinkedHashMap<String, ArrayList<Tournament>> liveScoresLeagues) {
        mItemList.clear();
        // Links and banners are reloaded from the app store on each rebuild, so new values take
        // effect here.
        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        banners = (ArrayList<Banner>) MyApplication.getInstance().get("banners");

        int i = 0;
        for (Map.Entry<String, ArrayList<Tournament>> entry : liveScoresLeagues.entrySet()) {
            // Ends up holding the status of the last banner in the whole list, of any page, and
            // that value alone decides whether this country gets an AdMob slot.
            String googleAdMobStatus = "";
            for (Banner banner : banners) {
                googleAdMobStatus = banner.getGoogleAdMobStatus();
                String type = banner.getBannerType();
                Item bannerItem = type.equals("1") ? new BannerItem(banner) : type.equals("2") ? new BannerVideoItem(banner)
                        : type.equals("5") ? new BannerStreamItem(banner) : null;
                // Short-circuiting means parseInt only sees page "50" banners of type "1", "2" or
                // "5". Position "0" never enters the list; a banner at position "2" lands just
                // before the third country's header.
                if (bannerItem != null && banner.getAppPageIndex().equals(PAGE_INDEX)
                        && i == Integer.parseInt(banner.getPosition()) && !banner.getPosition().equals("0")) {
                    mItemList.add(bannerItem);
                }
            }

            if (banners.size() > 0 && googleAdMobStatus.equals("1")) {
                // Counting countries from 0, countries 3, 5 and 8 get a large-banner unit and the
                // others get none.
                String unitId = i == 3 ? "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_2" : i == 5 ? "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_3"
                        : i == 8 ? "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_4" : null;
                // At i = 0 both branches short-circuit before reading the list, so the list
                // already holds a header whenever getItem runs here. Country 1 gets the video ad
                // unless a video or stream banner was just placed in front of it.
                if (i == 1 && getItem(mItemList.size() - 1) != Item.TYPE_VIDEO_BANNER && getItem(mItemList.size() - 1) != Item.TYPE_STREAM_BANNER) {
                    mItemList.add(new AdMobVideoItem());
                } else if (unitId != null && getItem(mItemList.size() - 1) != Item.TYPE_BANNER) {
                    mItemList.add(new AdMobLargeBanner(unitId));
                }
            }

            mItemList.add(new HeaderItemLS(entry.getKey()));
            for (Tournament tournament : entry.getValue()) {
                // ChildItemLS does not keep the 0.
                mItemList.add(new ChildItemLS(tournament, 0));
            }
            i++;
        }

        // Restarts the video commercial from the beginning and marks it visible after the rebuild.
        Util.stopPosition = 0;
        // Has no effect until a video commercial exists.
        setAddClickdFlag(true);

        notifyDataSetChanged();
    }
}
