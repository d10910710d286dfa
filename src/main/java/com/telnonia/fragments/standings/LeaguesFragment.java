/*
 * Builds the rankings screen: a header title, a top banner area and a single-column RecyclerView
 * of leagues. onCreateView reads the league map stored in MyApplication under test1, where each
 * key is a header and each value is that header's tournaments. It then runs refreshHeader, which
 * loads the banners list, before addLSItems, which reads that list to mix banner and AdMob items
 * among the header and tournament rows of a LeaguesAdapter. The fragment and adapter are published
 * in MyApplication under fragment and adapter on creation and on every resume, and onStop tells
 * MainActivity to enable rankings.
 */
package com.telnonia.fragments.standings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commericalmeritum.Commercial;
import com.commericalmeritum.bannners.PictureBanner;
import com.commericalmeritum.pojo.Banner;
import com.commericalmeritum.settings.Util;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.telnonia.R;
import com.telnonia.activities.MainActivity;
import com.telnonia.adapters.LeaguesAdapter;
import com.telnonia.adapters.livescores.AdMobLargeBanner;
import com.telnonia.adapters.livescores.AdMobVideoItem;
import com.telnonia.adapters.livescores.BannerItem;
import com.telnonia.adapters.livescores.BannerStreamItem;
import com.telnonia.adapters.livescores.BannerVideoItem;
import com.telnonia.adapters.livescores.ChildItemLS;
import com.telnonia.adapters.livescores.HeaderItemLS;
import com.telnonia.pojo.Tournament;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LeaguesFragment extends Fragment {

    private RecyclerView leagues;
    private LeaguesAdapter leaguesAdapter;
    private FragmentManager fragmentManager;
    /**
     * Replaced in onCreateView by whatever MyApplication holds, which can be null. In that case
     * addLSItems adds nothing.
     */
    private LinkedHashMap<String,ArrayList<Tournament>> leaguesData = new LinkedHashMap<>();
    /**
     * Filled by refreshHeader and read by addLSItems; it is null when no banners are stored.
     */
    private ArrayList<Banner> banners;
    private Context context;
    private Commercial commercial;
    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken once here and passed on to the LeaguesAdapter.
        fragmentManager = getFragmentManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_leagues,container,false);

        RelativeLayout notificationLayout = (RelativeLayout) view.findViewById(R.id.rlSplashScreenMessageNotification);
        TextView headerName = (TextView)view.findViewById(R.id.header_name);
        // Falls back to the literal RANKINGS when appTerms has no rankingsTitle entry.
        if(((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankingsTitle")==null)
            headerName.setText("RANKINGS");
        else
            headerName.setText(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("rankingsTitle")).getTerm());

        this.context = view.getContext();
        this.leaguesData = (LinkedHashMap<String, ArrayList<Tournament>>) MyApplication.getInstance().get("test1");
        // Missing data only raises an error notification: the layout is still built and the list
        // stays empty. The noData term must exist in appTerms, and notificationHeight and
        // textSizeNotification must be a Long and an Integer, or the casts fail.
        if(this.leaguesData==null)
            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, view.getContext(), ((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("noData")).getTerm(),(Long)MyApplication.getInstance().get("notificationHeight"),(Integer)MyApplication.getInstance().get("textSizeNotification"),notificationLayout,2000,500);

        leagues = (RecyclerView) view.findViewById(R.id.expLeagues1);

        // A span count of 1 makes the grid lay items out as a single vertical column.
        GridLayoutManager manager = new GridLayoutManager(getContext(),1);
        this.leaguesAdapter = new LeaguesAdapter(this.getContext(),manager,fragmentManager,leagues);
        leagues.setLayoutManager(manager);

        leagues.setItemAnimator(new DefaultItemAnimator());
        leagues.setAdapter(leaguesAdapter);
        // Order matters here. refreshHeader loads this.banners, which addLSItems reads to place
        // banner and AdMob items. If the calls were swapped, no banners would be inserted on first
        // creation.
        this.refreshHeader();
        this.addLSItems(this.leaguesAdapter);

        // Other code can reach the live fragment and its adapter through these MyApplication keys.
        MyApplication.getInstance().set("fragment",this);
        MyApplication.getInstance().set("adapter",this.leaguesAdapter);

        return view;
    }

    /**
     * The cast requires the hosting activity to be a MainActivity; any other host makes onStop
     * throw.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((MainActivity) this.getContext()).enableRankings();
    }

    /**
     * Hides both ad areas, then shows at most one of them. The first banner with position 0, type
     * 1 and page 740 becomes a picture banner loaded through Commercial. If none matches and the
     * last banner scanned has AdMob status 1, an AdMob smart banner is requested instead. With no
     * banners, both areas stay hidden.
     */
    public void refreshHeader(){
        this.banners = (ArrayList<Banner>)MyApplication.getInstance().get("banners");
        final PictureBanner banner_picture = (PictureBanner) view.findViewById(R.id.banner_picture);
        final RelativeLayout adspace = (RelativeLayout) view.findViewById(R.id.adspace);
        final AdView adView = new com.google.android.gms.ads.AdView(view.getContext());
        adspace.setVisibility(View.GONE);
        banner_picture.setVisibility(View.GONE);
        if(this.banners!=null&&this.banners.size() > 0){
        // googleAdmobLoaded is set when the picture banner is shown. googleAdMobStatus ends up
        // holding the status of the last banner read, which is the final one in the list when
        // nothing matched.
        boolean googleAdmobLoaded = false;String googleAdMobStatus="";
        for (int j = 0; j < this.banners.size(); j++) {
            googleAdMobStatus = this.banners.get(j).getGoogleAdMobStatus();
            if(this.banners.get(j).getPosition().equals("0")&&this.banners.get(j).getBannerType().equals("1")&&this.banners.get(j).getAppPageIndex().equals("740")){
                //Picture banner at top of screen
                banner_picture.setVisibility(View.VISIBLE);
                // The Commercial is given MainActivity's openWeb field, so this path also needs a
                // MainActivity host.
                commercial = new Commercial(this.context,this.banners.get(j),banner_picture,((MainActivity)context).openWeb);
                commercial.loadData(5);
                googleAdmobLoaded = true;
                break;
            }
        }
        if(!googleAdmobLoaded) {
            if (googleAdMobStatus.equals("1")) {
                banner_picture.setVisibility(View.GONE);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
                adspace.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                // The ad space becomes visible only once an ad has loaded, so a failed request
                // leaves it hidden.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adspace.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
        }
    }

    /**
     * When the adapter reports an add click, Util.stopPosition is reset to 0 and the whole list is
     * redrawn. Stats are collected for page 740, using getUserR when logged in and getUserD
     * otherwise. The MyApplication entries are then pointed at this instance again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(this.leaguesAdapter!=null){
            if(this.leaguesAdapter.getAddClickedFlag()) {
                Util.stopPosition = 0;
                this.leaguesAdapter.notifyDataSetChanged();
            }
        }
        if (Settings.isLoggedIn(this.context) )
            Util.collectUserStats(this.context,Constants.APP_ID,Settings.getUserR(this.context),"740");
        else
            Util.collectUserStats(this.context,Constants.APP_ID,Settings.getUserD(this.context),"740");
        MyApplication.getInstance().set("fragment",this);
        MyApplication.getInstance().set("adapter",this.leaguesAdapter);

    }

    /**
     * For each header index i, in the map's order, adds any own banners set for position i, then
     * any AdMob item for i, then the header and one ChildItemLS per tournament. For example, with
     * headers A, B, C and D, a page-740 banner of type 2 at position 2 becomes a BannerVideoItem
     * just before C's header.
     */
    public void addLSItems(LeaguesAdapter adapter){
        // Nothing to list when no league data was loaded
        if (leaguesData == null)
            return;
        // Header order follows the LinkedHashMap's insertion order.
        List<String> headers = new ArrayList<String>();
        for(String key: leaguesData.keySet()){
            headers.add(key);
        }
        ArrayList<Tournament> tournaments;
        for (int i = 0; i < headers.size(); i++) {
                // Reset for each header; after the banner loop it holds the AdMob status of the
                // last banner.
                String googleAdMobStatus="";
                // The matching entry is found by scanning every entry for the key, so each header
                // costs one full pass over the map.
                for (Map.Entry<String, ArrayList<Tournament>> entry : leaguesData.entrySet()) {
                    if (entry.getKey().equals(headers.get(i))) {
                        tournaments = entry.getValue();

                            // Own banners placed at this position
                            for (int j = 0; this.banners != null && j < this.banners.size(); j++) {

                                googleAdMobStatus = this.banners.get(j).getGoogleAdMobStatus();
                                // Position 0 is skipped because refreshHeader shows that banner at
                                // the top. Other positions are parsed as ints, so a non-numeric
                                // position throws. Types 1, 2 and 5 become BannerItem,
                                // BannerVideoItem and BannerStreamItem.
                                if(this.banners.get(j).getAppPageIndex().equals("740")&&this.banners.get(j).getBannerType().equals("1")&&i == Integer.parseInt(this.banners.get(j).getPosition())&&!this.banners.get(j).getPosition().equals("0")){
                                    this.leaguesAdapter.addItem(new BannerItem(this.banners.get(j)));
                                }

                                if(this.banners.get(j).getAppPageIndex().equals("740")&&this.banners.get(j).getBannerType().equals("2")&&i == Integer.parseInt(this.banners.get(j).getPosition())&&!this.banners.get(j).getPosition().equals("0")){
                                    this.leaguesAdapter.addItem(new BannerVideoItem(this.banners.get(j)));
                                }

                                if(this.banners.get(j).getAppPageIndex().equals("740")&&this.banners.get(j).getBannerType().equals("5")&&i == Integer.parseInt(this.banners.get(j).getPosition())&&!this.banners.get(j).getPosition().equals("0")){
                                    this.leaguesAdapter.addItem(new BannerStreamItem(this.banners.get(j)));
                                }


                            }
                            // AdMob items at fixed positions
                            if(this.banners!=null && this.banners.size()>0 && googleAdMobStatus.equals("1")) {
                               // AdMob rows go before header indices 1 (video) and 3, 5 and 8
                               // (large banners, each with its own unit id). The video is skipped
                               // when getItem for the adapter's last position returns 3, and a
                               // large banner is skipped when it returns 2.
                               if(i == 1) {
                                   if(this.leaguesAdapter.getItem(this.leaguesAdapter.getItemCount()-1)!=3)
                                     this.leaguesAdapter.addItem(new AdMobVideoItem());
                               }
                               else if(i == 3) {
                                   if (this.leaguesAdapter.getItem(this.leaguesAdapter.getItemCount()-1) != 2)
                                      this.leaguesAdapter.addItem(new AdMobLargeBanner("ca-app-pub-0000000000000000/0000000002"));
                                }
                               else if(i == 5) {
                                   if (this.leaguesAdapter.getItem(this.leaguesAdapter.getItemCount()-1) != 2)
                                       this.leaguesAdapter.addItem(new AdMobLargeBanner("ca-app-pub-0000000000000000/0000000003"));
                               }
                               else if(i == 8) {
                                   if (this.leaguesAdapter.getItem(this.leaguesAdapter.getItemCount()-1) != 2)
                                       this.leaguesAdapter.addItem(new AdMobLargeBanner("ca-app-pub-0000000000000000/0000000004"));
                               }
                            }

                        // Add the header if there is any child
                          if(entry.getValue().size() > 0)
                              this.leaguesAdapter.addItem(new HeaderItemLS(headers.get(i)));
                        // The header goes to this.leaguesAdapter and the children to the adapter
                        // argument. onCreateView passes this.leaguesAdapter, so both land in the
                        // same list.
                        this.fillChildData(tournaments, adapter);
                    }

                }
        }

    }

    /**
     * Adds one ChildItemLS per tournament in list order, and adds nothing when adapter is null.
     */
    private void fillChildData(ArrayList<Tournament> tournaments, LeaguesAdapter adapter){
        for (Tournament tournament : tournaments){
            if (adapter != null)
                adapter.addItem(new ChildItemLS(tournament,0));
        }
    }
}
