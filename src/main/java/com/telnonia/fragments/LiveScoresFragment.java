/*
 * Builds a scrollable list of leagues and their tournaments and mixes in banner and ad rows. The
 * league data is the map stored in the MyApplication key-value store under "test", and the banners
 * come from the list under "banners". onCreateView inflates the layout and sets the header title
 * from the "appTerms" map. It then attaches a LiveScoresRecyclerAdapter to the RecyclerView and
 * calls refreshHeader before addLSItems, because refreshHeader loads the banners field that
 * addLSItems reads. onCreateView and onResume both publish this fragment and its adapter in the
 * same store. Page index "50" is used both to pick banners and to report statistics.
 */
package com.telnonia.fragments;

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
import com.telnonia.adapters.livescores.AdMobLargeBanner;
import com.telnonia.adapters.livescores.AdMobVideoItem;
import com.telnonia.adapters.livescores.BannerItem;
import com.telnonia.adapters.livescores.BannerStreamItem;
import com.telnonia.adapters.livescores.BannerVideoItem;
import com.telnonia.adapters.livescores.ChildItemLS;
import com.telnonia.adapters.livescores.HeaderItemLS;
import com.telnonia.adapters.livescores.LiveScoresRecyclerAdapter;
import com.telnonia.pojo.Tournament;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LiveScoresFragment  extends Fragment {

  private View view;
  private FragmentManager fragmentManager;

  private RecyclerView leagues;

  private LiveScoresRecyclerAdapter liveScoresAdapter;
  /**
   * Replaced in onCreateView by the value stored under "test", which may be null. A null value
   * leaves the list empty and shows an error notification.
   */
  private LinkedHashMap<String, ArrayList<Tournament>> leaguesData = new LinkedHashMap<>();

  private Context context;

  /**
   * Set only by refreshHeader. addLSItems checks it for null, so it adds no banner or AdMob rows
   * if refreshHeader has not run.
   */
  private ArrayList<Banner> banners;

  private Commercial commercial;

  @Override
  //This method is called when the Fragment is being created.
  public void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Captured here and passed to the adapter in onCreateView, so onCreate must run before the
    // view is built.
    this.fragmentManager = getFragmentManager();
  }

  @Override
  @Nullable
  //This method build and return user interface associated with the Fragment.
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

    this.view = inflater.inflate(R.layout.fragment_live_scores, container, false);

    final RelativeLayout rlNotificationCenter = (RelativeLayout) view.findViewById(R.id.rlSplashScreenMessageNotification);

    TextView headerName = (TextView) view.findViewById(R.id.header_name);
    // Uses the "rankingLeagueTitle" term when the appTerms map has one, and falls back to the
    // fixed title otherwise.
    if (((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("rankingLeagueTitle") == null) {
      headerName.setText("LEAGUES");
    } else {
      headerName.setText(((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("rankingLeagueTitle").getTerm());
    }

    context = this.view.getContext();

    leaguesData = (LinkedHashMap<String, ArrayList<Tournament>>)MyApplication.getInstance().get("test");
    if (leaguesData == null) {
      // The message is the "noData" term if one exists, otherwise a fixed fallback text. Height,
      // text size and the two timing values also come from the store.
      Utils.makeNotification(GFMinimalNotificationStyle.ERROR, view.getContext(), (((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms"))).get("noData") == null ? "Sin datos disponibles..." : (((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms"))).get("noData").getTerm(), (Long)MyApplication.getInstance().get("notificationHeight"),
              (Integer)MyApplication.getInstance().get("textSizeNotification"), rlNotificationCenter, 2000, 500);
    }

    leagues = (RecyclerView) view.findViewById(R.id.expLeagues1);

    // A span count of 1 makes the grid behave as a single-column list.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);

    liveScoresAdapter = new LiveScoresRecyclerAdapter(getContext(), gridLayoutManager, fragmentManager, leagues);

    leagues.setLayoutManager(gridLayoutManager);
    leagues.setItemAnimator(new DefaultItemAnimator());
    leagues.setAdapter(liveScoresAdapter);

    refreshHeader();

    // addLSItems reads the "test" map from the store again rather than this field, so this check
    // only decides whether any rows are built.
    if (leaguesData != null) {
      addLSItems(liveScoresAdapter);
    }

    MyApplication.getInstance().set("fragment", this);
    MyApplication.getInstance().set("adapter", liveScoresAdapter);

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();

    if (liveScoresAdapter != null) {
      // When the adapter reports its add-clicked flag, Util.stopPosition is reset to 0 and every
      // row is redrawn.
      if (liveScoresAdapter.getAddClickedFlag()) {
        Util.stopPosition = 0;
        liveScoresAdapter.notifyDataSetChanged();
      }
    }

    //Collect user statistics.
    if (Settings.isLoggedIn(context)) {
      // Logged-in users are reported with getUserR and others with getUserD, always under page
      // index "50".
      Util.collectUserStats(context, Constants.APP_ID, Settings.getUserR(context), "50");
    } else {
      Util.collectUserStats(context, Constants.APP_ID, Settings.getUserD(context), "50");
    }

    // Set again on every resume, so the store always points at the most recently resumed instance
    // and its adapter.
    MyApplication.getInstance().set("fragment", this);
    MyApplication.getInstance().set("adapter", liveScoresAdapter);
  }

  /**
   * Hides both the picture banner and the ad space, then looks for the first banner with position
   * "0", type "1" and page index "50". If one matches, it is loaded into the picture banner
   * through Commercial. If none matches, the loop has run to the end, so googleAdMobStatus holds
   * the last banner's value; when that value is "1", a new AdView is added. For example, banners
   * [{pos "2", type "1"}, {pos "0", type "2", status "1"}] match nothing, so the last status "1"
   * selects the AdView.
   */
  public void refreshHeader() {
    banners = (ArrayList<Banner>)MyApplication.getInstance().get("banners");
    PictureBanner pictureBanner = (PictureBanner) view.findViewById(R.id.banner_picture);
    final RelativeLayout adSpace = (RelativeLayout) view.findViewById(R.id.adspace);
    final AdView googleAdView = new AdView(view.getContext());

    adSpace.setVisibility(View.GONE);
    pictureBanner.setVisibility(View.GONE);

    if (banners != null && banners.size() > 0) {

      boolean found = false;
      String googleAdMobStatus = "";
      for (int i = 0; i < banners.size(); i++) {
        googleAdMobStatus = banners.get(i).getGoogleAdMobStatus();

        if (banners.get(i).getPosition().equals("0")) {

          if (banners.get(i).getBannerType().equals("1")) {

            if (banners.get(i).getAppPageIndex().equals("50")) {

              pictureBanner.setVisibility(View.VISIBLE);
              // Casts the context to MainActivity, so the hosting activity must be a MainActivity.
              commercial = new Commercial(context, banners.get(i), pictureBanner, ((MainActivity)context).openWeb);
              commercial.loadData(5);
              found = true;

              break;
            }
          }
        }
      }

      if (!found) {
        if (googleAdMobStatus.equals("1")) {

          pictureBanner.setVisibility(View.GONE);
          adSpace.setVisibility(View.GONE);

          googleAdView.setAdSize(AdSize.SMART_BANNER);
          googleAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_1");
          adSpace.addView(googleAdView);

          googleAdView.loadAd(new AdRequest.Builder().build());

          // The ad space stays GONE until onAdLoaded fires. If no ad loads, nothing becomes
          // visible.
          googleAdView.setAdListener(new AdListener() {
              public void onAdLoaded() {

                  super.onAdLoaded();
                  adSpace.setVisibility(View.VISIBLE);
              }
          });
        }
      }
    }
  }

  /**
   * Walks the league keys in insertion order, which the LinkedHashMap keeps. For each index i it
   * finds the matching entry and appends, in order: banners placed at position i, AdMob rows at i
   * = 1, 3, 5 and 8, the league header, and then the tournament rows. Position "0" is skipped
   * because refreshHeader shows it. For example, with leagues A, B and C and an image banner at
   * position "2", the rows are A, A's tournaments, B, B's tournaments, the banner, C. Banner and
   * header rows go to the liveScoresAdapter field, while tournament rows go to the adapter
   * argument.
   */
  public void addLSItems(LiveScoresRecyclerAdapter adapter) {

    List<String> headers = new ArrayList<>();
    for (String key : ((LinkedHashMap<String, ArrayList<Tournament>>)MyApplication.getInstance().get("test")).keySet()) {
        headers.add(key);
    }

    for (int i = 0; i < headers.size(); i++) {

      for (Map.Entry<String, ArrayList<Tournament>> entry : ((LinkedHashMap<String, ArrayList<Tournament>>)MyApplication.getInstance().get("test")).entrySet()) {

        if (entry.getKey().equals(headers.get(i))) {
          ArrayList<Tournament> tournaments = entry.getValue();
          // Ends up holding the last banner's status. It stays empty when there are no banners, so
          // no AdMob rows are added.
          String googleAdMobStatus = "";

          for (int j = 0; banners != null && j < banners.size(); j++) {
            googleAdMobStatus = banners.get(j).getGoogleAdMobStatus();

            if (banners.get(j).getAppPageIndex().equals("50")) {
              if (banners.get(j).getBannerType().equals("1")) {
                // Integer.parseInt throws NumberFormatException if a banner position is not
                // numeric.
                if (i == Integer.parseInt(banners.get(j).getPosition())) {
                  if (!banners.get(j).getPosition().equals("0")) {
                    liveScoresAdapter.addItem(new BannerItem(banners.get(j)));
                  }
                }
              }
            }

            // Types "1", "2" and "5" map to image, video and stream items. Any other type adds no
            // row.
            if (banners.get(j).getAppPageIndex().equals("50")) {
              if (banners.get(j).getBannerType().equals("2")) {
                if (i == Integer.parseInt(banners.get(j).getPosition())) {
                  if (!banners.get(j).getPosition().equals("0")) {
                    liveScoresAdapter.addItem(new BannerVideoItem(banners.get(j)));
                  }
                }
              }
            }

            if (banners.get(j).getAppPageIndex().equals("50")) {
              if (banners.get(j).getBannerType().equals("5")) {
                if (i == Integer.parseInt(banners.get(j).getPosition())) {
                  if (!banners.get(j).getPosition().equals("0")) {
                    liveScoresAdapter.addItem(new BannerStreamItem(banners.get(j)));
                  }
                }
              }
            }
          }

          if (banners != null && banners.size() > 0) {
            if (googleAdMobStatus.equals("1")) {
              if (i == 1) {
                // The AdMob row is skipped when the value getItem gives for the last row equals
                // the listed codes. At i == 1 at least league 0's header already exists, so the
                // index is never negative.
                if (liveScoresAdapter.getItem(liveScoresAdapter.getItemCount() - 1) != 3 && liveScoresAdapter.getItem(liveScoresAdapter.getItemCount() - 1) != 5) {
                  liveScoresAdapter.addItem(new AdMobVideoItem());
                }
              } else if (i == 3) {
                if (liveScoresAdapter.getItem(liveScoresAdapter.getItemCount() - 1) != 2) {
                  liveScoresAdapter.addItem(new AdMobLargeBanner("ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_2"));
                }
              } else if (i == 5) {
                if (liveScoresAdapter.getItem(liveScoresAdapter.getItemCount() - 1) != 2) {
                  liveScoresAdapter.addItem(new AdMobLargeBanner("ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_3"));
                }
              } else if (i == 8) {
                if (liveScoresAdapter.getItem(liveScoresAdapter.getItemCount() - 1) != 2) {
                  liveScoresAdapter.addItem(new AdMobLargeBanner("ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_4"));
                }
              }
            }
          }

          liveScoresAdapter.addItem(new HeaderItemLS(headers.get(i)));

          fillChildData(tournaments, adapter);
        }
      }
    }
  }

  /**
   * Appends one ChildItemLS, built with 0, for each tournament. An empty list or a null adapter
   * adds nothing.
   */
  private void fillChildData(ArrayList<Tournament> childData, LiveScoresRecyclerAdapter liveScoresAdapter) {

    for (Tournament tournament : childData) {
      if (liveScoresAdapter != null) {
        liveScoresAdapter.addItem(new ChildItemLS(tournament, 0));
      }
    }
  }
}
