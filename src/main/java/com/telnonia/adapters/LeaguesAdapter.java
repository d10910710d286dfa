/*
 * Turns a country-to-tournaments map into one flat RecyclerView list of country headers,
 * tournament rows and advertisement slots, then binds each row according to its item type.
 * refreashList rebuilds mItemList. For each country index it may first insert banner items from
 * the shared banner list and fixed AdMob slots, then a header and one child row per tournament.
 * onCreateViewHolder picks a layout per type, and onBindViewHolder sends each position to a
 * matching bind method. The video commercial persists in a field across binds, and each refresh
 * resets Util.stopPosition and the commercial's visible flag.
 */
package com.telnonia.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.telnonia.adapters.livescores.AdMobLargeBanner;
import com.telnonia.adapters.livescores.AdMobVideoItem;
import com.telnonia.adapters.livescores.BannerItem;
import com.telnonia.adapters.livescores.BannerStreamItem;
import com.telnonia.adapters.livescores.BannerVideoItem;
import com.telnonia.adapters.livescores.ChildItemLS;
import com.telnonia.adapters.livescores.HeaderItemLS;
import com.telnonia.adapters.livescores.Item;
import com.telnonia.adapters.livescores.LivescoreItemHolder;
import com.telnonia.fragments.standings.RankingsFragment;
import com.telnonia.pojo.AllLinks;
import com.telnonia.pojo.Tournament;
import com.telnonia.settings.MyApplication;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LeaguesAdapter extends RecyclerView.Adapter<LivescoreItemHolder> {


    private boolean videoCreated = false;
    private boolean rowAnimated = false;
    private boolean rowClicked = false;

    /**
     * Replaced on every tap of a tournament row that has standings; holds the last rankings
     * fragment created.
     */
    private Fragment fragment;
    /**
     * Arguments for the last rankings fragment created; rebuilt from scratch on each tap.
     */
    private Bundle bundle;
    /**
     * Video banner view found inside the current video row when the commercial is first set up.
     */
    private VideoBanner videoBanner;

    /**
     * Read from the app-wide store at construction and on every refresh; may be null, in which
     * case gcmKey stays empty and no icon URL is built.
     */
    private AllLinks allLinks;

    /**
     * Used to swap the main fragment container when a tournament row is tapped.
     */
    private final FragmentManager fragmentManager;
    /**
     * Overwritten on each picture-banner bind, so only the most recently bound picture commercial
     * is kept here.
     */
    private Commercial pictureCommercial;
    /**
     * Last map given to refreashList; the key order of this LinkedHashMap fixes the order of
     * countries and so the index that banner positions are matched against.
     */
    private LinkedHashMap<String, ArrayList<Tournament>> liveScoresLeagues;
    /**
     * Context used for inflating views and loading ads and images
     */
    private final Context mContext;
    private int lastPosition;


    /**
     * Handed to the video Commercial at setup.
     */
    private RecyclerView recyclerView;


    /**
     * Banner list, stored in the mApp
     */
    private ArrayList<Banner> banners;
    /**
     * Current video commercial
     */
    private Commercial commercial;
    /**
     * GCM API key passed to the stream commercials
     */
    private String gcmKey = "";

    private MyApplication myApp;



    /**
     * Items shown in the list.
     */
    private final List<Item> mItemList = new ArrayList<>();

    /**
     * Expects "banners" to be present in the app store, since size() is called on it here without
     * a null check.
     */
    public LeaguesAdapter(Context context, GridLayoutManager mGridLayoutManager, FragmentManager fragmentManager, RecyclerView recyclerView) {
        myApp = MyApplication.getInstance();

        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");

        mContext = context;
        this.fragmentManager = fragmentManager;
        this.recyclerView = recyclerView;

        banners = (ArrayList<Banner>)MyApplication.getInstance().get("banners");
        commercial = null;

        // Records an impression (argument "3") for each banner on page index "740" that is either
        // of type "1" or has a position other than "0", skipping type "3". The two nested
        // conditions reduce to exactly this set.
        for(int j = 0; j < banners.size(); ++j){
            if(!banners.get(j).getAppPageIndex().equals("740") || banners.get(j).getBannerType().equals("1") || !banners.get(j).getPosition().equals("0")){
                if(banners.get(j).getAppPageIndex().equals("740")){
                    if(!banners.get(j).getBannerType().equals("3"))
                        Util.collectImpressionsOrClicks(context, banners.get(j), "3");
                }
            }
        }

        if (allLinks != null) {

            gcmKey = allLinks.getGcmApiKey();
        }
    }



    @Override
    public int getItemViewType(int position) {

        // Stays -1 when the item's type matches none of the seven known types.
        int type = -1;

        if(mItemList.get(position).getTypeItem() == Item.TYPE_HEADER){
            type = Item.TYPE_HEADER;
        }else if(mItemList.get(position).getTypeItem() == Item.TYPE_CHILD){
            type = Item.TYPE_CHILD;
        }else if(mItemList.get(position).getTypeItem() == Item.TYPE_BANNER){
            type = Item.TYPE_BANNER;
        }else if(mItemList.get(position).getTypeItem() == Item.TYPE_VIDEO_BANNER){
            type = Item.TYPE_VIDEO_BANNER;
        }else if(mItemList.get(position).getTypeItem() == Item.TYPE_AD_MOB_VIDEO_BANNER){
            type = Item.TYPE_AD_MOB_VIDEO_BANNER;
        }else if(mItemList.get(position).getTypeItem() == Item.TYPE_STREAM_BANNER){
            type = Item.TYPE_STREAM_BANNER;
        }else if(mItemList.get(position).getTypeItem() == Item.TYPE_AD_MOB_LARGE_BANNER){
            type = Item.TYPE_AD_MOB_LARGE_BANNER;
        }

        return type;
    }

    @Override
    public LivescoreItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {


        // Left null if viewType is not one of the handled types.
        View itemView = null;

        if(viewType == Item.TYPE_HEADER){
            itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.subtitle_header, viewGroup, false);
        }else if(viewType == Item.TYPE_CHILD){
            itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.leagues_child, viewGroup, false);
        }else if(viewType == Item.TYPE_BANNER){
            itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.banner_view, viewGroup, false);
        }else if(viewType == Item.TYPE_VIDEO_BANNER){
            itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.banner_video_view, viewGroup, false);
        }else if(viewType == Item.TYPE_AD_MOB_VIDEO_BANNER){
            itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ad_mob_holder, viewGroup, false);
        }else if(viewType == Item.TYPE_AD_MOB_LARGE_BANNER){
            itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ad_mob_holder, viewGroup, false);
        }else if(viewType == Item.TYPE_STREAM_BANNER){
            itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.banner_stream, viewGroup, false);
        }


        return new LivescoreItemHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(LivescoreItemHolder holder, int position) {
        // Dispatches on the same type value that chose the layout in onCreateViewHolder, so each
        // bind method finds the views it expects.
        int type = getItemViewType(position);


        switch(type){
            case Item.TYPE_HEADER:
                bindHeaderItem(holder, position);
                break;

            case Item.TYPE_CHILD:
                bindGridItem(holder, position);
                break;

            case Item.TYPE_BANNER:
                bindPictureBanner(holder, position);
                break;

            case Item.TYPE_VIDEO_BANNER:
                bindVideoBanner(holder, position);
                break;

            case Item.TYPE_AD_MOB_VIDEO_BANNER:
                bindAdMobVideoItem(holder, position);
                break;

            case Item.TYPE_AD_MOB_LARGE_BANNER:
                bindAdMobLargeItem(holder, position);
                break;

            case Item.TYPE_STREAM_BANNER:
                bindStreamVideo(holder, position);
                break;
        }
    }


    /**
     * Attaches a stream Commercial to the thumbnail view for the first banner of type "5" on page
     * "740"; the Commercial is not stored. With an empty banner list the row is collapsed to zero
     * height. With banners but no match, the row is left unchanged.
     */
    private void bindStreamVideo(LivescoreItemHolder holder, int position) {
        View view = holder.itemView;

        YouTubeThumbnailView streamYoutubeThumbnailView = view.findViewById(R.id.stream_youtube);

        if(banners.size() > 0){
            for(int i = 0; i < banners.size(); i++){
                if(banners.get(i).getBannerType().equals("5")){
                    if(banners.get(i).getAppPageIndex().equals("740")){
                        new Commercial(mContext, banners.get(i), streamYoutubeThumbnailView, gcmKey);
                        break;
                    }
                }
            }
        }else{
            view.getLayoutParams().height = 0;
        }
    }



    /**
     * Builds a new large AdView on every bind, using the unit id carried by the list item.
     */
    private void bindAdMobLargeItem(LivescoreItemHolder holder, int position) {
        View view = holder.itemView;
        final RelativeLayout adViewHolder = view.findViewById(R.id.ad_view_holder);
        AdMobLargeBanner adMobLargeBanner = (AdMobLargeBanner) mItemList.get(position);

        final AdView adView = new AdView(mContext);
        adView.setAdSize(AdSize.LARGE_BANNER);

        adView.setAdUnitId(adMobLargeBanner.getUnitId());

        // Falls back to a fixed unit id when the item supplied none.
        if(adView.getAdUnitId() == null){
            adView.setAdUnitId("ca-app-pub-0000000000000000/1000000001");
        }


        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The holder is cleared and the new ad added only once an ad arrives, so a recycled row
        // shows nothing new until loading succeeds.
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
     * Builds a new native express ad on every bind; videos start muted and the lifecycle and load
     * callbacks only log, apart from placing the loaded ad in the holder.
     */
    private void bindAdMobVideoItem(LivescoreItemHolder holder, int position) {
        View view = holder.itemView;
        final RelativeLayout adViewHolder = view.findViewById(R.id.ad_view_holder);


        final NativeExpressAdView adView = new NativeExpressAdView(mContext);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/1000000002");
        AdRequest request =
                new AdRequest.Builder()
                        .build();

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        adView.setVideoOptions(videoOptions);
        final VideoController mVideoController = adView.getVideoController();

        mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                Log.d("mobile_ADS", "Video playback is finished.");
                super.onVideoEnd();
            }
        });

        // The listener is registered before loadAd below, so the load result always reaches it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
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
     * A commercial that already exists is reused: it is refreshed from Util.stopPosition only when
     * it reports a click, and its visible flag is then cleared. Without one, a new commercial is
     * set up from this row's view.
     */
    private void bindVideoBanner(LivescoreItemHolder holder, int position) {
        View view = holder.itemView;


        if (commercial != null) {
            if (getAddClickedFlag()) {
                commercial.refresh(Util.stopPosition);
                setAddClickdFlag(false);
            }
        } else {
            setupVideoCommercial(view);
        }


        // Dropping the commercial while offline makes the next bind build a fresh one instead of
        // reusing it.
        if(!com.telnonia.settings.Util.isNetworkConnected(mContext)){
            commercial = null;
        }

    }

    /**
     * Creates the video commercial from the first banner on page "740" with type "2" and starts it
     * with loadData(1). mContext must be a MainActivity, because its openWeb and activity fields
     * are passed in. An empty banner list collapses the row to zero height instead.
     */
    private void setupVideoCommercial(View view) {

        videoBanner = view.findViewById(R.id.video_banner);

        if (banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                if (banners.get(i).getAppPageIndex().equals("740")) {
                    if (banners.get(i).getBannerType().equals("2")) {
                        commercial = new Commercial(mContext, banners.get(i), videoBanner, ((MainActivity) mContext).openWeb, recyclerView, ((MainActivity) mContext).activity, Util.stopPosition);
                        commercial.loadData(1);
                        break;
                    }
                }
            }
        } else {
            view.getLayoutParams().height = 0;
        }
    }

    /**
     * Uses the banner carried by the BannerItem rather than searching the shared list, so each
     * picture slot shows the banner it was created from; mContext must be a MainActivity.
     */
    private void bindPictureBanner(LivescoreItemHolder holder, int position) {
        View view = holder.itemView;
        PictureBanner pictureBanner = view.findViewById(R.id.banner_picture);

        BannerItem bannerItem = (BannerItem) mItemList.get(position);

        pictureCommercial = new Commercial(mContext, bannerItem.banner, pictureBanner, ((MainActivity) mContext).openWeb);
        pictureCommercial.loadData(5);

    }

    /**
     * Method from the commercial to know if the add has been clicked
     * @return flag
     */
    public boolean getAddClickedFlag() {
        // Returns false when no video commercial exists; otherwise the nested test comes down to
        // returning isAddClicked().
        if(commercial != null){
            if(commercial.isAddClicked())
                return commercial.isAddClicked();
            else
                return false;
        }
        else
            return false;
    }

    /**
     * Method from the commercial to set variable and know if the add is still visible
     * @param flag whether the add is visible
     */
    public void setAddClickdFlag(boolean flag) {
        // Does nothing when there is no video commercial; otherwise it forwards to setAddVisible,
        // not to the clicked state that getAddClickedFlag reads.
        if(commercial != null)
            commercial.setAddVisible(flag);
    }

    /**
     * Fills a tournament row with its icon and name. The row is made tappable only when the
     * tournament has standings.
     */
    private void bindGridItem(LivescoreItemHolder holder, final int position) {

        View view = holder.itemView;

        final ChildItemLS item = (ChildItemLS) mItemList.get(position);

        ImageView arrowRight = holder.arrowRight;
        ImageView tournamentImageIcon = holder.tournamentImageIcon;
        TextView tournamentName = holder.tournamentName;
        tournamentName.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

        RelativeLayout row = holder.row;

        AVLoadingIndicatorView animation = holder.animation;


        String url = "";
        // An icon URL is built only when links are stored and clubIcons is "2" or "3"; otherwise
        // the load is given an empty URL.
        if (allLinks != null && (allLinks.getClubIcons().equals("2") || allLinks.getClubIcons().equals("3"))) {
            url = "http://www.icons-host.example/esports/gfx/app_icons/tournaments_unique/" + item.getTourObject().getTourUID() + ".png?pic=" + item.getTourObject().getTs();
        }

        // The timestamp signature gives each getTs() value its own cache entry, so a changed
        // timestamp fetches a new icon while the source stays disk-cached. The placeholder covers
        // the empty-URL case.
        Glide.with(mContext).load(url)
                .placeholder(R.drawable.tournament_placeholder)
                .error(R.drawable.tournament_placeholder)
                .signature(new StringSignature(item.getTourObject().getTs()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(tournamentImageIcon);

        tournamentName.setText(item.getTourObject().getTournamentName());

        // Tapping opens RankingsFragment with the tournament id, its name and the serialized
        // Tournament object. It replaces fragment_main with a slide animation and is added to the
        // back stack, so Back returns to this list.
        if(item.getTourObject().getStandings().size() > 0){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bundle = new Bundle();
                    AlphaAnimation animation = new AlphaAnimation(1F, .2F);
                    view.startAnimation(animation);

                    bundle.putInt("id_league", item.getTourObject().getTournamentID());
                    bundle.putString("league_name", item.getTourObject().getTournamentName());
                    bundle.putSerializable("tournament", item.getTourObject());

                    fragment = new RankingsFragment();
                    fragment.setArguments(bundle);

                    FragmentTransaction transaction = fragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);

                    transaction.replace(R.id.fragment_main, fragment)
                            .addToBackStack(null)
                            .commit();
                }
            });

            arrowRight.setAlpha(1f);
            tournamentImageIcon.setAlpha(1f);
            tournamentName.setTextColor(ContextCompat.getColor(mContext, R.color.main_gray_color));
        }else{
            arrowRight.setAlpha(0.2f);
            tournamentImageIcon.setAlpha(0.2f);
            tournamentName.setTextColor(ContextCompat.getColor(mContext, R.color.livescores_gray_color));

            view.setClickable(false);
        }
    }

    private void bindHeaderItem(LivescoreItemHolder holder, int position) {

        HeaderItemLS headerItem = (HeaderItemLS) mItemList.get(position);

        holder.headerText.setText(headerItem.getHeaderText());
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * Each call notifies a full data-set change, so refreashList triggers one notification per
     * inserted banner or ad slot.
     */
    public void addItem(Item item) {
        mItemList.add(item);
        notifyDataSetChanged();
    }

    /**
     * Returns the type of the item at the given position
     * @param childPosition position of the item
     * @return the item type, or 0 when the position is outside the list.
     */
    public int getItem(int childPosition) {
        // Out-of-range positions return 0. For example, on an empty list getItemCount()-1 is -1,
        // which gives 0, so the "previous item" checks in refreashList pass.
        if(childPosition < 0 || childPosition > mItemList.size()-1)
            return 0;

        return mItemList.get(childPosition).getTypeItem();
    }

    /**
     * Removes the first equal item, if any, and refreshes the whole list.
     */
    public void removeItem(Item item) {
        mItemList.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the list from scratch and re-reads links and banners from the app store. An empty
     * map leaves the list empty but still resets the video state and notifies.
     */
    public void refreashList(LinkedHashMap<String, ArrayList<Tournament>> liveScoresLeagues) {
        mItemList.clear();

        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");

        this.banners = (ArrayList<Banner>)MyApplication.getInstance().get("banners");
        this.liveScoresLeagues = liveScoresLeagues;
        if(!this.liveScoresLeagues.isEmpty()){
            List<String> countries = new ArrayList<>();
            for(String country : this.liveScoresLeagues.keySet()) {
                countries.add(country);
            }

            for (int i = 0; i < countries.size(); i++) {
                // googleAdMobStatus ends up holding the AdMob status of the last banner in the list,
                // whichever page that banner is on. With no banners it stays empty and no AdMob
                // slot is added.
                String googleAdMobStatus = "";
                // Scans the entries for the key of country i, so each country is handled once, in
                // key order.
                for (Map.Entry<String, ArrayList<Tournament>> entry : this.liveScoresLeagues.entrySet()) {
                    if(entry.getKey().equals(countries.get(i))){
                        // A page "740" banner of type "1", "2" or "5" is inserted before country
                        // i's header when its position parses to i and is not "0". For example, a
                        // type "1" banner with position "2" lands just before the third country.
                        // Positions on these banners must be numeric, or parseInt throws.
                        for (int j = 0; j < banners.size(); j++) {
                            googleAdMobStatus = banners.get(j).getGoogleAdMobStatus();
                            if(banners.get(j).getAppPageIndex().equals("740")){
                                if(banners.get(j).getBannerType().equals("1")){
                                    if(i == Integer.parseInt(banners.get(j).getPosition())){
                                        if(!banners.get(j).getPosition().equals("0")){
                                            addItem(new BannerItem(banners.get(j)));
                                        }
                                    }
                                }
                            }

                            if(banners.get(j).getAppPageIndex().equals("740")){
                                if(banners.get(j).getBannerType().equals("2")){
                                    if(i == Integer.parseInt(banners.get(j).getPosition())){
                                        if(!banners.get(j).getPosition().equals("0")){
                                            addItem(new BannerVideoItem(banners.get(j)));
                                        }
                                    }
                                }
                            }

                            if(banners.get(j).getAppPageIndex().equals("740")){
                                if(banners.get(j).getBannerType().equals("5")){
                                    if(i == Integer.parseInt(banners.get(j).getPosition())){
                                        if(!banners.get(j).getPosition().equals("0")){
                                            addItem(new BannerStreamItem(banners.get(j)));
                                        }
                                    }
                                }
                            }
                        }

                        // With AdMob status "1", slots go before countries 1, 3, 5 and 8
                        // (0-based). Country 1 gets a video slot, and the others get large banners
                        // with fixed unit ids. A slot is skipped when the item just added is a
                        // video banner (country 1) or a picture banner (the others), so an AdMob
                        // slot never directly follows one.
                        if(banners != null){
                            if(banners.size() > 0){
                                if(googleAdMobStatus.equals("1")){
                                    if(i == 1){
                                        if(getItem(getItemCount()-1) != Item.TYPE_VIDEO_BANNER){
                                            addItem(new AdMobVideoItem());
                                        }
                                    }else if(i == 3){
                                        if(getItem(getItemCount()-1) != Item.TYPE_BANNER){
                                            addItem(new AdMobLargeBanner("ca-app-pub-0000000000000000/1000000001"));
                                        }
                                    }else if(i == 5){
                                        if(getItem(getItemCount()-1) != Item.TYPE_BANNER){
                                            addItem(new AdMobLargeBanner("ca-app-pub-0000000000000000/1000000003"));
                                        }
                                    }else if(i == 8){
                                        if(getItem(getItemCount()-1) != Item.TYPE_BANNER){
                                            addItem(new AdMobLargeBanner("ca-app-pub-0000000000000000/1000000004"));
                                        }
                                    }
                                }
                            }
                        }



                        ArrayList<Tournament> tournaments = entry.getValue();
                        // A header is added only for countries that have tournaments;
                        // fillChildData adds nothing for an empty list.
                        if(entry.getValue().size() > 0){
                            // Added without a per-item notification; the single
                            // notifyDataSetChanged at the end covers headers and tournament rows.
                            mItemList.add(new HeaderItemLS(countries.get(i)));
                        }

                        fillChildData(tournaments);
                    }
                }
            }
        }

        // Resets the shared playback position, so a later refresh of the video commercial starts
        // from 0.
        Util.stopPosition = 0;

        // Marks the existing video commercial as visible again after the rebuild; this has no
        // effect when none exists yet.
        setAddClickdFlag(true);

        notifyDataSetChanged();
    }


    /**
     * Appends one ChildItemLS per tournament, in list order, after the header just added.
     */
    private void fillChildData(ArrayList<Tournament> list) {

        for (Tournament tourObject : list) {
            if (mItemList != null) {
                mItemList.add(new ChildItemLS(tourObject, 0));
            }
        }

    }
}
