/*
 * Refreshes the app's content from the server and decides which screen state follows. downloadData
 * runs a background task that fetches three gzip files (terms, main data, home match odds) in that
 * order, and parsers write the results into the MyApplication key-value store. Back on the UI
 * thread it derives picture sizing values from that store. It then shows a no-data dialog, a
 * maintenance or version dialog, or, on success, clears any dialogs and starts UserAdd, whose
 * result returns to processFinish to refresh whichever fragment's adapter is stored. The retry
 * callbacks from both dialogs call downloadData again, so the dialog fields persist across runs.
 */
package com.telnonia.download;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;

import com.commericalmeritum.parser.CommercialParser;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.main.AsyncResponse;
import com.esports.service.main.UserAdd;
import com.esports.service.settings.DataDialogResponse;
import com.esports.service.settings.NoDataDialog;
import com.esports.service.settings.NoInternetDialog;
import com.esports.service.settings.Settings;
import com.esports.service.settings.UtilResponse;
import com.telnonia.adapters.LeaguesAdapter;
import com.telnonia.adapters.livescoredetails.LiveScoresDetailsAdapter;
import com.telnonia.adapters.livescores.LiveScoresRecyclerAdapter;
import com.telnonia.adapters.tvadapter.TvAdapterRecycleView;
import com.telnonia.download.parsers.MainXmlDataParser;
import com.telnonia.download.parsers.ParseHomeMatchOdds;
import com.telnonia.download.parsers.TermsParser;
import com.telnonia.fragments.LiveScoresDetailsFragment;
import com.telnonia.fragments.LiveScoresFragment;
import com.telnonia.fragments.home_swipe.NewsHomeFragment;
import com.telnonia.fragments.home_swipe.NewsRecyclerAdapter;
import com.telnonia.fragments.news.NewsFragment;
import com.telnonia.fragments.predicitions.PicksFragment;
import com.telnonia.fragments.standings.LeaguesFragment;
import com.telnonia.fragments.video.TvFragment;
import com.telnonia.pojo.AllLinks;
import com.telnonia.pojo.HomeScreenNews;
import com.telnonia.pojo.NewsPicture;
import com.telnonia.pojo.Player;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.zip.GZIPInputStream;

/**
 * Acts as the delegate for UserAdd's result (processFinish) and for the callbacks of the no-data
 * and no-internet dialogs (checkData, checkFinish).
 */
public class Redownload implements AsyncResponse, DataDialogResponse, UtilResponse {
    private Context context;
    private AsyncTask<Void, Void, String> downloadData;
    private StringBuffer returnHomeScreenData;
    private int counterData=0;
    private String adduser;
    private NoInternetDialog noInternetDialog;
    private NoDataDialog noDataDialog;
    /**
     * Holds this object for use inside the anonymous AsyncTask, where a bare this would refer to
     * the task, not to this Redownload.
     */
    private AsyncResponse asyncResponse=this;
    /**
     * Kept between runs so the next onPostExecute can dismiss a maintenance or version dialog
     * opened by an earlier run.
     */
    private VersionProtectMaintenance versionProtectMaintenance;
    /**
     * Stays at -1 when no stored news item has pictures, in which case no bestPictureIndex is
     * written.
     */
    private int bestNewsPictureWidthForDownload=-1;
    private int bestPlayerPictureWidthForDownload;
    public Redownload(){
    }
    /**
     * Requires "guestContext" to be in the store; each call reads it again, so a retry uses the
     * current context.
     */
    public void downloadData(){
        context = (Context) MyApplication.getInstance().get("guestContext");
        // Cleared only at the end of onPostExecute; the no-network branch does not clear it.
        MyApplication.getInstance().set("redownloadStarted", true);
        if(Util.isNetworkConnected(context)){
            downloadData= new AsyncTask<Void, Void, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    MyApplication.getInstance().set("redownloadData", false);
                }

                @Override
                protected String doInBackground(Void... params) {
                    // The downloads run one after another and the first exception aborts the rest,
                    // so a terms failure skips main data and odds.
                    try{
                        downloadTerms();
                        downloadMainData();
                        downloadHomeMatchOdds();

                    }catch (Exception e){
                        e.printStackTrace();
                        // This sentinel result forces the no-data branch in onPostExecute.
                        return "Error";
                    }
                    return "";
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    // Dismisses a dialog from a previous run before this run's outcome possibly
                    // opens a new one.
                    if(versionProtectMaintenance!=null)
                        versionProtectMaintenance.removeDialog();

                      // Order matters: setupPlaceholderHeightForNewsPictures reads the
                      // bestPictureIndex written by the call before it.
                      findTheBestNewsPictureForEveryMobileDevice();
                        setupPlaceholderHeightForNewsPictures();
                        findTheBestPlayerPictureForEveryMobileDevice();

                    // Data problems take precedence. Otherwise the allLinks flags decide:
                    // maintenance-off 0 with maintenance 1 opens the maintenance dialog,
                    // maintenance-off 0 with maintenance 0 and version-protect 1 gives OK, and
                    // maintenance-off 1 gives OK whatever the other two flags hold.
                    if(Util.chekingData() || result.equals("Error"))
                    {
                        if(noDataDialog==null)
                            showMessage();
                        else{
                            if(noDataDialog!=null){
                                // A no-data dialog is already open, so instead of opening another
                                // one its retry animation is stopped and its clickListener flag
                                // reset.
                                if(noDataDialog.retry.getAnimation()!=null){
                                    noDataDialog.retry.getAnimation().cancel();
                                }
                                noDataDialog.clickListener=false;
                            }
                        }
                    }
                    // Maintenance or version check from the server flags blocks the app with a dialog
                    else if(((AllLinks)MyApplication.getInstance().get("allLinks")).getAppMaintenanceOff() == 0 && (((AllLinks)MyApplication.getInstance().get("allLinks")).getAppMaintenance() != 0 || ((AllLinks)MyApplication.getInstance().get("allLinks")).getAppVersionProtect() != 1)){
                        versionProtectMaintenance = new VersionProtectMaintenance();
                        versionProtectMaintenance.showDialog();
                    }
                    else
                        result="OK";
                    // Only reached when neither a data problem nor a blocking flag was found.
                    if(result.equals("OK")){
                        if(noDataDialog!=null){
                            noDataDialog.removeNoDataDialog();
                            noDataDialog=null;
                        }
                        if(noInternetDialog!=null){
                            noInternetDialog.removeNoInternetDialog();
                            noInternetDialog=null;
                        }
                        if(versionProtectMaintenance!=null){
                            versionProtectMaintenance.removeDialog();
                        }
                        Log.i("redownload", "passed");
                        UserAdd user=new UserAdd();
                        // Its result comes back through processFinish, which refreshes the visible
                        // list.
                        user.delegate=asyncResponse;
                        user.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, Constants.APP_ID, Settings.getLanguage(context));
                        // Set only on success; failures leave this flag untouched.
                        MyApplication.getInstance().setNewRedownloadisFinished(true);
                    }
                    // Runs on every outcome of the task, including errors and the maintenance
                    // dialog.
                    MyApplication.getInstance().set("redownloadStarted", false);
                }
            };
            downloadData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            // At most one no-internet dialog at a time; a repeated call while one is open does
            // nothing.
            if(noInternetDialog==null){
                // Localised texts are used only when all four terms are present; one missing term
                // switches to the fixed fallback texts.
                if(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms"))
                        .get("noInternet1")!=null &&
                        ((LinkedHashMap)MyApplication.getInstance().get("appTerms"))
                                .get("noInternet2")!=null &&
                        ((LinkedHashMap)MyApplication.getInstance().get("appTerms"))
                                .get("retryTxt")!=null &&
                        ((LinkedHashMap)MyApplication.getInstance().get("appTerms"))
                                .get("quitTxt")!=null){
                    noInternetDialog=new NoInternetDialog(context, (Integer) MyApplication.getInstance().get("screenWidth"), (Typeface) MyApplication.getInstance().get("bariol"),
                            ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms"))
                                    .get("noInternet1").getTerm(),
                            ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms"))
                                    .get("noInternet2").getTerm(),
                            ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms"))
                                    .get("retryTxt").getTerm(),
                            ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms"))
                                    .get("quitTxt").getTerm());
                    noInternetDialog.delegate=this;
                    noInternetDialog.showNoInternetDialog();
                }else{
                    // Fixed Spanish texts, used when the downloaded terms are missing or
                    // incomplete.
                    noInternetDialog=new NoInternetDialog(context, (Integer) MyApplication.getInstance().get("screenWidth"),
                            (Typeface) MyApplication.getInstance().get("bariol"), "Sin conexión a internet".toUpperCase(),
                            "Disculpe, no es posible contectarse a internet."+"\n"+"Chequee su conexión."
                            ,"Intente nuevamente".toUpperCase(), "Salir".toUpperCase());
                    noInternetDialog.delegate=this;
                    noInternetDialog.showNoInternetDialog();
                }
            }
        }

    }
    /**
     * Reads allLinks from the store to build the URL, so it depends on that entry being present;
     * downloadMainData runs just before it. Network or gzip errors propagate to doInBackground.
     */
    private void downloadHomeMatchOdds() throws Exception {
        URL url=new URL("https://www.sportsfeed.example/esports/content/schedule1/schedule_"+
                ((AllLinks)MyApplication.getInstance().get("allLinks")).getHomeMatchTourId()+".gz");
        HttpURLConnection con=(HttpURLConnection)url.openConnection();
        con.setReadTimeout(10000 );
        con.setConnectTimeout(15000);
        con.setRequestMethod("GET");
        con.setRequestProperty("http.agent", "Unknown");
        con.setDoInput(true);
        con.connect();
        StringBuffer stringBuffer=new StringBuffer();
        InputStream is = con.getInputStream();
        // Responses are gzip-compressed; readLine drops line breaks, so the parser receives all
        // lines joined together.
        BufferedReader bufferedReader= new BufferedReader(new InputStreamReader(new GZIPInputStream(is)));
        String line;
        while ((line=bufferedReader.readLine()) != null) {
            stringBuffer.append(line);
        }
        is.close();
        bufferedReader.close();
        // The parser is given the whole joined text and is expected to store its results itself,
        // since nothing is returned here.
        new ParseHomeMatchOdds().ParseHomeMatchOdds(stringBuffer);
    }
    /**
     * Falls back to fixed Spanish texts only when no terms are stored at all; with terms present
     * it looks up noData1, noData2 and retryTxt without checking that each exists.
     */
    private void showMessage() {
        if(MyApplication.getInstance().get("appTerms")==null){
            noDataDialog=new NoDataDialog((Context) MyApplication.getInstance().get("guestContext"),
                    (Typeface) MyApplication.getInstance().get("bariol"),
                    (Integer) MyApplication.getInstance().get("screenWidth"), "Sin datos disponibles.",
                    "Por favor intente más tarde."
                    ,"Intente nuevamente");
            noDataDialog.delegate=this;
            noDataDialog.noDataDialog();
        }else{
            noDataDialog=new NoDataDialog((Context) MyApplication.getInstance().get("guestContext"),
                    (Typeface) MyApplication.getInstance().get("bariol"),
                    (Integer) MyApplication.getInstance().get("screenWidth"),
                    ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms"))
                            .get(Constants.noData1).getTerm(),
                    ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms"))
                            .get(Constants.noData2).getTerm(),
                    ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms"))
                            .get("retryTxt").getTerm());
            noDataDialog.delegate=this;
            noDataDialog.noDataDialog();
        }
    }
    /**
     * The file name carries the language code from Settings, so each language has its own terms
     * file.
     */
    private void downloadTerms() throws Exception {
        URL url=new URL("https://www.sportsfeed.example/esports/content/terms22_"+ Settings.getLanguage(context)+".gz");
        HttpURLConnection con=(HttpURLConnection)url.openConnection();
        con.setReadTimeout(10000 );
        con.setConnectTimeout(15000);
        con.setRequestMethod("GET");
        con.setRequestProperty("http.agent", "Unknown");
        con.setDoInput(true);
        con.connect();
        StringBuffer stringBuffer=new StringBuffer();
        InputStream is = con.getInputStream();
        BufferedReader bufferedReader= new BufferedReader(new InputStreamReader(new GZIPInputStream(is)));
        String line;
        while ((line=bufferedReader.readLine()) != null) {
            stringBuffer.append(line);
        }
        is.close();
        bufferedReader.close();
        TermsParser termsParser=new TermsParser();
        termsParser.parseXmlFile(stringBuffer);
    }

    /**
     * Unlike the other two downloads, the URL is fixed and takes no parameters.
     */
    private void downloadMainData() throws Exception {
        URL url=new URL("https://sportsfeed.example/esports/content/main_data_new22.gz");
        HttpURLConnection con=(HttpURLConnection)url.openConnection();
        con.setReadTimeout(10000 );
        con.setConnectTimeout(15000);
        con.setRequestMethod("GET");
        con.setRequestProperty("http.agent", "Unknown");
        con.setDoInput(true);
        con.connect();
        StringBuffer stringBuffer=new StringBuffer();
        InputStream is = con.getInputStream();
        BufferedReader bufferedReader= new BufferedReader(new InputStreamReader(new GZIPInputStream(is)));
        String line;
        while ((line=bufferedReader.readLine()) != null) {
            stringBuffer.append(line);
        }
        is.close();
        bufferedReader.close();
        // The same text is parsed twice: once for the banners, stored under "banners", and once by
        // MainXmlDataParser for the rest of the main data.
        CommercialParser commercialParser=new CommercialParser();
        MyApplication.getInstance().set("banners", commercialParser.parseXml(stringBuffer));
        MainXmlDataParser dataParser=new MainXmlDataParser(context);
        dataParser.parseXMLFile(stringBuffer);
    }
    /**
     * Only the first news item that has pictures is examined; its best width is assumed to hold
     * for every item.
     */
    private void findTheBestNewsPictureForEveryMobileDevice() {
        if(MyApplication.getInstance().get("homeScreenArrayList")!=null){
            for(int i=0;i<((ArrayList<HomeScreenNews>)MyApplication.getInstance().get("homeScreenArrayList")).size();i++){
                HomeScreenNews news=((ArrayList<HomeScreenNews>)MyApplication.getInstance().get("homeScreenArrayList")).get(i);
                if(news.getNewsPictures().size()>0){
                    bestNewsPictureWidthForDownload=Util.findTheBestNewsPictureForEveryMobileDevice(news.getNewsPictures());
                    break;
                }
            }
            // Maps the chosen width to a position in each news item's picture list, for example
            // 1080 to index 1. Any other width leaves bestPictureIndex as it was.
            if(bestNewsPictureWidthForDownload==768){
                MyApplication.getInstance().set("bestPictureIndex", 0);
            }else if(bestNewsPictureWidthForDownload==1080){
                MyApplication.getInstance().set("bestPictureIndex", 1);
            }else if(bestNewsPictureWidthForDownload==1280){
                MyApplication.getInstance().set("bestPictureIndex", 2);
            }else if(bestNewsPictureWidthForDownload==1536){
                MyApplication.getInstance().set("bestPictureIndex", 3);
            }
        }
    }
    /**
     * Requires "playerArrayList" to be stored, since the list is used without a null check. Only
     * the first player with pictures is examined.
     */
    private void findTheBestPlayerPictureForEveryMobileDevice() {
        ArrayList<Player> players=(ArrayList<Player>)MyApplication.getInstance().get("playerArrayList");
        for(int i=0;i<players.size();i++){
            if(players.get(i).getPlayerPictures().size()>0){
                int bestPlayerPictureWidthForDownload=Util.findTheBestPlayerPictureForEveryMobileDevice
                        (players.get(i).getPlayerPictures());
                for(int j=0;j<players.get(i).getPlayerPictures().size();j++){
                    // Every picture whose width matches writes its index, so when several match,
                    // the last one is kept.
                    if(bestPlayerPictureWidthForDownload==players.get(i).getPlayerPictures().get(j).getPicWidth()){
                        MyApplication.getInstance().set("bestPLayerPictureIndex",players.get(i)
                                .getPlayerPictures().indexOf(players.get(i).getPlayerPictures().get(j)));
                    }
                }
                break;
            }
        }
    }
    /**
     * Scales the best picture's aspect ratio to the screen width. For example, a 1080x608 picture
     * on a 720-pixel screen gives a ratio of 0.56296, 405.33 pixels, and 405 stored.
     */
    private void setupPlaceholderHeightForNewsPictures() {
        if(MyApplication.getInstance().get("homeScreenArrayList")!=null){
            for(int i=0;i<((ArrayList<HomeScreenNews>)MyApplication.getInstance().get("homeScreenArrayList")).size();i++){
                HomeScreenNews news=((ArrayList<HomeScreenNews>)MyApplication.getInstance().get("homeScreenArrayList")).get(i);
                if(((ArrayList<HomeScreenNews>)MyApplication.getInstance().get("homeScreenArrayList")).get(i).getNewsPictures().size()>0){
                    // Requires bestPictureIndex to be stored and to be a valid position in this
                    // item's picture list.
                    int bestPictureIndex=(Integer)MyApplication.getInstance().get("bestPictureIndex");
                    NewsPicture bestPicture=news.getNewsPictures().get(bestPictureIndex);
                    float ratio=(float)bestPicture.getPicHeight()/(float)bestPicture.getPicWidth();
                    float placeholderHeightForNewsPictures=((Integer)MyApplication.getInstance()
                            .get("screenWidth"))*ratio;
                    MyApplication.getInstance().set("placeholderHeightForNewsPictures",
                            Math.round(placeholderHeightForNewsPictures));
                    break;
                }
            }
        }
    }

    /**
     * Called with UserAdd's result; only "OK" triggers a refresh. The stored fragment decides
     * which adapter type the stored "adapter" is cast to and which stored list it is given.
     */
    @Override
    public String processFinish(String output) {
        if(output.equals("OK")){
            if(MyApplication.getInstance().get("fragment") instanceof NewsHomeFragment){
                ((NewsRecyclerAdapter)MyApplication.getInstance().get("adapter")).refresh();
            }else if(MyApplication.getInstance().get("fragment") instanceof NewsFragment){
                ((com.telnonia.adapters.newsadapter.NewsRecyclerAdapter)MyApplication.getInstance().get("adapter"))
                        .refresh((ArrayList)MyApplication.getInstance().get("newses"));
            }else if(MyApplication.getInstance().get("fragment") instanceof TvFragment){
                ((TvAdapterRecycleView)MyApplication.getInstance().get("adapter"))
                        .refresh((ArrayList)MyApplication.getInstance().get("youtubeNews"));
            }else if(MyApplication.getInstance().get("fragment") instanceof LeaguesFragment){
                ((LeaguesAdapter)MyApplication.getInstance().get("adapter"))
                        .refreashList((LinkedHashMap)MyApplication.getInstance().get("test1"));
                ((LeaguesFragment)MyApplication.getInstance().get("fragment")).refreshHeader();
            }else if(MyApplication.getInstance().get("fragment") instanceof LiveScoresFragment){
                ((LiveScoresRecyclerAdapter)MyApplication.getInstance().get("adapter"))
                        .refreashList((LinkedHashMap)MyApplication.getInstance().get("test"));
                ((LiveScoresFragment)MyApplication.getInstance().get("fragment")).refreshHeader();
            }else if(MyApplication.getInstance().get("fragment") instanceof LiveScoresDetailsFragment){
                // The only branch here that tolerates a missing adapter.
                if(MyApplication.getInstance().get("adapter")!=null)
                    ((LiveScoresDetailsAdapter)MyApplication.getInstance().get("adapter"))
                            .refresh((ArrayList)MyApplication.getInstance().get("livescoreGames"));
            }else if(MyApplication.getInstance().get("fragment") instanceof PicksFragment){

            }
        }
        // The return value carries no information.
        return null;
    }

    /**
     * A true flag starts a fresh download; the open no-data dialog is left for onPostExecute to
     * update or remove.
     */
    @Override
    public boolean checkData(boolean check) {
        if(check){
            downloadData();
        }
        return false;
    }

    /**
     * Unlike checkData, this closes the no-internet dialog first, so the next offline attempt can
     * open a new one.
     */
    @Override
    public boolean checkFinish(boolean check) {
        if(check){
            if(noInternetDialog!=null){
                noInternetDialog.removeNoInternetDialog();
                noInternetDialog=null;
            }
            downloadData();
        }
        return false;
    }
}
