/*
 * Shows a full-screen splash, stores screen metrics and text sizes in the shared MyApplication
 * key-value store, then downloads and parses gzip-compressed terms, main data and home match odds
 * on a background thread. When that finishes, Util.chekingData decides whether a no-data dialog
 * appears, a version/maintenance dialog blocks the app, or a UserAdd task starts. UserAdd reports
 * back through processFinish, which picks picture indexes and placeholder heights and then opens
 * MainActivity or GuestActivity depending on login. Retry buttons on NoInternetDialog and
 * NoDataDialog call back into checkFinish and checkData, and both restart downloadData.
 */
package com.telnonia.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.commericalmeritum.parser.CommercialParser;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.main.AsyncResponse;
import com.esports.service.main.UserAdd;
import com.esports.service.settings.DataDialogResponse;
import com.esports.service.settings.NoDataDialog;
import com.esports.service.settings.NoInternetDialog;
import com.esports.service.settings.Settings;
import com.esports.service.settings.UtilResponse;
import com.esports.service.settings.Utils;
import com.telnonia.R;
import com.telnonia.download.VersionProtectMaintenance;
import com.telnonia.download.parsers.MainXmlDataParser;
import com.telnonia.download.parsers.ParseHomeMatchOdds;
import com.telnonia.download.parsers.TermsParser;
import com.telnonia.pojo.AllLinks;
import com.telnonia.pojo.HomeScreenNews;
import com.telnonia.pojo.Player;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.zip.GZIPInputStream;

/**
 * "Activity" en la que se descargan los datos necesarios para el funcionamiento de la aplicación
 */
public class SplashScreenActivity extends AppCompatActivity implements UtilResponse,AsyncResponse, DataDialogResponse {

    /**
     * Started only after the download succeeds; its result arrives in processFinish through the
     * delegate, and it is cancelled and nulled in onStop and onBackPressed if still running.
     */
    private UserAdd userAdd;
    /**
     * Lets the anonymous download task call showMessage on this activity.
     */
    private SplashScreenActivity splashScreen = this;
    private NoInternetDialog noInternetDialog;
    private NoDataDialog noDataDialog;
    private Typeface bariol, bariolBoldItalic, bariolItalic;

    private final MyApplication myApp = MyApplication.getInstance();

    /**
     * Starts as "OK" and is overwritten with a message when downloadTerms or downloadMainData
     * fails with UnknownHostException.
     */
    private String errorResponse = "OK";

    /**
     * Kept so onStop and onBackPressed can cancel a download still in progress.
     */
    private AsyncTask<Void, Void, String> downloadData;
    private Context context;
    /**
     * Set in onStart; onStop subtracts it to get the seconds this screen was visible.
     */
    private long currentTime;
    /**
     * Stays -1 if no news item has pictures, which leaves "bestPictureIndex" at the 0 set in
     * onCreate.
     */
    private int bestNewsPictureWidthForDownload = -1;
    private LinkedHashMap<String, AppTerm> appTerms;
    private VersionProtectMaintenance versionProtectMaintenance;
    private RelativeLayout rlNotification;

    @Override
    protected void onStart() {
        super.onStart();
        currentTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Integer division truncates, so 2999 ms is reported as 2 seconds.
        long difference = System.currentTimeMillis() - currentTime;
        long finalSeconds = difference / 1000;

        Utils.measureTime( getApplicationContext(), finalSeconds);

        // Cancels running tasks so their callbacks do not run against a finished activity;
        // cancel(true) also allows the worker thread to be interrupted.
        if(userAdd != null && userAdd.getStatus() == AsyncTask.Status.RUNNING) {
            userAdd.cancel(true);
            userAdd = null;
        }

        if(downloadData != null && downloadData.getStatus() == AsyncTask.Status.RUNNING) {
            downloadData.cancel(true);
            downloadData = null;
        }

        // Finishing in onStop means leaving the splash for any reason ends it instead of keeping
        // it in the back stack.
        finish();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FULL SCREEN
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature requested above must come before setContentView, and the fullscreen
        // flag hides the status bar for the splash.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        context = this;

        rlNotification = findViewById(R.id.rlSplashScreenMessageNotification);

        getWindow().setBackgroundDrawableResource(R.drawable.splash_screen);

        // Before the first layout, getWidth and getHeight return 0, and a measure spec of 0 means
        // UNSPECIFIED, so this yields the view's natural height, stored below as a long under
        // "notificationHeight".
        rlNotification.measure(rlNotification.getWidth(), rlNotification.getHeight());
        long notificationHeight = rlNotification.getMeasuredHeight();

        MyApplication.getInstance().set("notificationHeight", notificationHeight);


        // set the index of the image
        MyApplication.getInstance().set("bestPictureIndex", 0);

        // Publishes this activity as "guestContext" in the shared store for other code to use.
        MyApplication.getInstance().set("guestContext", context);

        //--- De esta forma se determinas las inches de cada dispositivo
        findDiagonalInInchesOfEveryDevice();

        // The "screenWidth" entry read below and by both dialogs must be present after this call.
        Util.screenWidthforMobile(this );

        // Thresholds on the diagonal: 10 inches or more gives 19, from 6.7 up to 10 gives 17, and
        // anything smaller gives 14; a 6.44-inch phone gets 14.
        if((double)MyApplication.getInstance().get("diagonalInches") >= 10){
             MyApplication.getInstance().set("textSizeNotification", 19);
        }else if((double)MyApplication.getInstance().get("diagonalInches") >= 6.7){
            MyApplication.getInstance().set("textSizeNotification", 17);
        }else{
            MyApplication.getInstance().set("textSizeNotification", 14);
        }

        ImageView loadingLogo = (ImageView)findViewById(R.id.loading_logo);
        // The target size is 70% of the screen width, so a 1080 px screen gives 756.0.
        Bitmap bLogo = BitmapFactory.decodeResource(getResources(), R.drawable.logo2_x1);
        loadingLogo.setImageBitmap(
                Util.scaleDown(bLogo, (float)(((int)MyApplication.getInstance().get("screenWidth")) * 0.7), false));

        ImageView imgvLogoEclectica = (ImageView)findViewById(R.id.eclectica);
        Bitmap eclecticaLogo = BitmapFactory.decodeResource(getResources(), R.drawable.eclectica);
        // Integer division sets one third of the width, so 1080 px gives 360.
        imgvLogoEclectica.setImageBitmap(Util.scaleDown(eclecticaLogo,  (int)MyApplication.getInstance().get("screenWidth") / 3, false));

        proceed();

    }

    /**
     * Downloads at once when a network is available; otherwise shows the no-internet dialog, whose
     * retry button leads to checkFinish.
     */
    private void proceed() {
        if(Util.isNetworkConnected(context)){
            downloadData();
        }else{

            // All four stored texts must be present to be used; if any one is missing, every text
            // falls back to the built-in defaults below.
            if(MyApplication.getInstance().get("noInternet1") != null
                    && MyApplication.getInstance().get("noInternet2") != null
                    && MyApplication.getInstance().get("retryTxt") != null
                    && MyApplication.getInstance().get("quitTxt") != null
            ){
                noInternetDialog = new NoInternetDialog(this, (int)MyApplication.getInstance().get("screenWidth"),(Typeface)MyApplication.getInstance().get("bariol"),
                        (String)MyApplication.getInstance().get("noInternet1"),
                        (String)MyApplication.getInstance().get("noInternet2"),
                        (String)MyApplication.getInstance().get("retryTxt"),
                        (String)MyApplication.getInstance().get("quitTxt"));

                // With this delegate, the retry button reaches checkFinish on this activity.
                noInternetDialog.delegate = this;
                noInternetDialog.showNoInternetDialog();
            }else{
                noInternetDialog = new NoInternetDialog(this, (int)MyApplication.getInstance().get("screenWidth"),(Typeface)MyApplication.getInstance().get("bariol"),
                        "Sin conexi\u00f3n a internet".toUpperCase(),
                        "Disculpe, no es posible contectarse a internet.\nChequee su conexi\u00f3n.",
                        "Intente nuevamente".toUpperCase(),
                        "Salir".toUpperCase());
                noInternetDialog.delegate = this;
                noInternetDialog.showNoInternetDialog();
            }

        }

    }

    /**
     * Each call builds a new UserAdd and a new AsyncTask, because an AsyncTask can execute only
     * once and retries call this method again.
     */
    private void downloadData() {
        createPartnerBitmaps();
        userAdd = new UserAdd();
        userAdd.delegate = this;

        downloadData = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                // The order matters: downloadHomeMatchOdds reads the "allLinks" entry, which must
                // be present when it runs. The first two methods catch their own exceptions, so
                // only odds failures return "Error", and onPostExecute never reads this result.
                try {
                    downloadTerms();
                    downloadMainData();
                    downloadHomeMatchOdds();
                }catch (Exception e){
                    e.printStackTrace();
                    return "Error";
                }

                return "";
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // A true result counts as no data. The first time, a NoDataDialog is shown; on a
                // retry the existing dialog stays, its retry animation is cancelled and its
                // clickListener flag is cleared.
                if (Util.chekingData()) {
                    if (noDataDialog == null) {
                        splashScreen.showMessage();
                    }else {
                        if(noDataDialog != null){
                            noDataDialog.retry.getAnimation().cancel();
                            noDataDialog.clickListener = false;
                        }
                    }
                }else{

                    // IF APPLICATION IS UNDER MAINTENANCE THEN SHOW THE DIALOG AND IF THE APPLACATION
                    // VERSION IS OFF THEN BLOCK THE APPLICATION.
                    if (((AllLinks) MyApplication.getInstance().get("allLinks")).getAppMaintenanceOff() == 0) {
                         // IF VERSION IS OFF
                        if(((AllLinks) MyApplication.getInstance().get("allLinks")).getAppMaintenance() == 0
                                && ((AllLinks) MyApplication.getInstance().get("allLinks")).getAppVersionProtect() == 1){
                            if(noDataDialog != null){
                                noDataDialog.removeNoDataDialog();
                            }

                            // Reached when appMaintenanceOff, appMaintenance and appVersionProtect
                            // are 0, 0 and 1; UserAdd then runs with the app context, the app id
                            // and the language, and reports to processFinish.
                            userAdd.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getApplicationContext(), Constants.APP_ID,
                                    Settings.getLanguage(context));

                        }else{
                            // Any other combination with appMaintenanceOff at 0 ends here, for
                            // example 0, 1, 1 or 0, 0, 0. No UserAdd runs, so processFinish is not
                            // reached.
                            versionProtectMaintenance = new VersionProtectMaintenance();
                            versionProtectMaintenance.showDialog();
                            if(noDataDialog != null){
                                noDataDialog.removeNoDataDialog();
                            }
                        }
                    }else{

                        // A nonzero appMaintenanceOff skips both maintenance and version checks.
                        userAdd.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getApplicationContext(), Constants.APP_ID,
                                Settings.getLanguage(context));

                    }
                }


            }
        };

        // The thread pool executor lets this run alongside other tasks instead of waiting in the
        // default serial queue.
        downloadData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void createPartnerBitmaps() {
    }

    /**
     * Physical size comes from the pixel count divided by the real dpi on each axis. For example,
     * 1080x2340 px at 400 dpi gives 2.7 by 5.85 inches and a diagonal of about 6.44.
     */
    private void findDiagonalInInchesOfEveryDevice(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        float xdpi = dm.xdpi;
        float ydpi = dm.ydpi;
        float wi = widthPixels / xdpi;  // widthPixels/xdpi gives the width of device screen in inches
        float hi = heightPixels / ydpi; // Similarly, heightPixels/ydpi gives the height of device screen in inches
        double diagonalInches = Math.sqrt(wi*wi + hi*hi);

        MyApplication.getInstance().set("diagonalInches", diagonalInches); //diagonal Inches
    }


    /**
     * Only the first news item that has pictures decides. The width Util picks maps 768 to 0, 1080
     * to 1, 1280 to 2 and 1536 to 3, and any other width leaves "bestPictureIndex" unchanged. The
     * "homeScreenArrayList" entry must be non-null here.
     */
    private void findTheBestNewsPictureForEveryMobileDevice() {
        for(int i = 0; i < ((ArrayList<HomeScreenNews>) MyApplication.getInstance().get("homeScreenArrayList")).size();i++) {
            HomeScreenNews news = ((ArrayList<HomeScreenNews>) MyApplication.getInstance().get("homeScreenArrayList")).get(i);
            if(news.getNewsPictures().size() > 0){
                bestNewsPictureWidthForDownload = Util.findTheBestNewsPictureForEveryMobileDevice(news.getNewsPictures());
                 break;
            }
        }

        if(bestNewsPictureWidthForDownload == 768){
            MyApplication.getInstance().set("bestPictureIndex", 0);
        }else if(bestNewsPictureWidthForDownload == 1080){
            MyApplication.getInstance().set("bestPictureIndex", 1);
        }else if(bestNewsPictureWidthForDownload == 1280){
            MyApplication.getInstance().set("bestPictureIndex", 2);
        }else if(bestNewsPictureWidthForDownload == 1536){
            MyApplication.getInstance().set("bestPictureIndex", 3);
        }

    }

    /**
     * Only the first player with pictures is examined. The index of the picture whose width equals
     * Util's choice is stored under "bestPLayerPictureIndex", and readers must use that exact key.
     * If no width matches, this method does not set the key.
     */
    private void findTheBestPlayerPictureForEveryMobileDevice(){
        ArrayList<Player> playerArrayList = ((ArrayList<Player>) MyApplication.getInstance().get("playerArrayList"));
        int w = 0;
        for(int i = 0 ; i < playerArrayList.size() ; i++){
            if(playerArrayList.get(i).getPlayerPictures().size() > 0){
                int bestWidth = 0;
                bestWidth = Util.findTheBestPlayerPictureForEveryMobileDevice(playerArrayList.get(i).getPlayerPictures());
                for(int j = 0 ; j < playerArrayList.get(i).getPlayerPictures().size() ; j++){
                    w = playerArrayList.get(i).getPlayerPictures().get(j).getPicWidth();
                    // When several pictures share the chosen width, each match overwrites the key,
                    // so the last match's indexOf result remains.
                    if(bestWidth == w){
                        int index = playerArrayList.get(i).getPlayerPictures().indexOf(playerArrayList.get(i).getPlayerPictures().get(j));
                        MyApplication.getInstance().set("bestPLayerPictureIndex", index);
                    }
                }
                break;
            }

        }


    }

    /**
     * Uses built-in texts while "appTerms" is absent; otherwise it reads the Constants.noData1,
     * Constants.noData2 and "retryTxt" terms, each of which must exist because getTerm is called
     * on it directly.
     */
    private void showMessage() {

        if(MyApplication.getInstance().get("appTerms") == null) {
            noDataDialog = new NoDataDialog(this, (Typeface) MyApplication.getInstance().get("bariol"),
                    (int) MyApplication.getInstance().get("screenWidth"), "Sin datos disponibles.",
                    "Por favor intente m\u00e1s tarde.",
                    "Intente nuevamente");

            noDataDialog.delegate = this;
            noDataDialog.noDataDialog();
        }else{
            noDataDialog = new NoDataDialog(this, (Typeface)MyApplication.getInstance().get("bariol"),
                    (int)MyApplication.getInstance().get("screenWidth"), ((LinkedHashMap<String,AppTerm>)(MyApplication.getInstance().get("appTerms"))).get(Constants.noData1).getTerm(),
                    ((LinkedHashMap<String,AppTerm>)(MyApplication.getInstance().get("appTerms"))).get(Constants.noData2).getTerm() ,
                    ((LinkedHashMap<String,AppTerm>)(MyApplication.getInstance().get("appTerms"))).get("retryTxt").getTerm());

            noDataDialog.delegate = this;
            noDataDialog.noDataDialog();
        }

    }


    /**
     * Retry callback from NoDataDialog: true restarts the whole download while the dialog stays
     * up, and onPostExecute then either resets the dialog or removes it. It returns false on every
     * path.
     */
    @Override
    public boolean checkData(boolean value) {
        if(value == true) {
            downloadData();
        }
        return false;
    }

    /**
     * Retry callback from NoInternetDialog: it removes the dialog and downloads again without
     * checking connectivity first.
     */
    @Override
    public boolean checkFinish(boolean val) {
        if(val == true){
            noInternetDialog.removeNoInternetDialog();
            downloadData();
        }
        return false;
    }

    @Override
    public String processFinish(String result) {
        Log.i("push_response1", result);

        // The news index must be chosen first, because setupPlaceholderHeightForNewsPictures reads
        // "bestPictureIndex".
        findTheBestNewsPictureForEveryMobileDevice();
        setupPlaceholderHeightForNewsPictures();

        findTheBestPlayerPictureForEveryMobileDevice();

        Util.downloadPlayerWithRecyleView();


        // A non-empty terms map sends the user to MainActivity when logged in, or GuestActivity
        // otherwise; an empty map shows the no-data dialog. The "appTerms" entry must be non-null.
        if (((LinkedHashMap<String,AppTerm>)(MyApplication.getInstance().get("appTerms"))).size() > 0) {

            if (Settings.isLoggedIn(getApplicationContext())) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                finish();
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), GuestActivity.class);
                finish();
                startActivity(intent);

            }

        }else{
            showMessage();
        }

        return null;
    }

    /**
     * Fetches the terms file for the current language. Only a 200 response body is read; for any
     * other status, an empty buffer reaches TermsParser. All exceptions are swallowed here.
     */
    private void downloadTerms() {
        StringBuffer chaine = new StringBuffer("");
        try {
            URL url = new URL("https://www.content-host.example/esports/content/terms22_" + Settings.getLanguage(context) + ".gz");
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // Waits up to 15 seconds to connect and 10 seconds between reads.
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("http.agent", "Unknown");

            urlConnection.setDoInput(true);
            urlConnection.connect();

            if(urlConnection.getResponseCode() == 200){
                // read the output from the server
                InputStream gzipStream = urlConnection.getInputStream();
                // readLine drops line breaks, so the lines are joined without separators before
                // parsing. A body that is not gzip makes GZIPInputStream throw, which the catch
                // below absorbs.
                BufferedReader reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(gzipStream)));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    chaine.append(line);
                }

                gzipStream.close();
                reader.close();
            }
            TermsParser termsParser = new TermsParser();
            termsParser.parseXmlFile(chaine);

        } catch (Exception e) {
            e.printStackTrace();

            if(e instanceof UnknownHostException){

                errorResponse = "Esta aplicaci\u00f3n requiere conecci\u00f3n a internet.";
            }
        }
    }

    /**
     * There is no status check; HttpURLConnection.getInputStream throws an IOException for error
     * statuses, which the catch below absorbs. The same buffer is parsed twice: once for banners
     * and once by MainXmlDataParser.
     */
    private void downloadMainData() {

        try {
            StringBuffer chaine = new StringBuffer("");

            URL url = new URL("https://content-host.example/esports/content/main_data_new22.gz");
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("http.agent", "Unknown");
            urlConnection.setDoInput(true);
            urlConnection.connect();

            // read the output from the server
            InputStream gzipStream = urlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(gzipStream)));
            String line = null;
            while ((line = reader.readLine()) != null) {
                chaine.append(line);
            }

            gzipStream.close();
            reader.close();

            // Now WE HAVE BANNERS
            CommercialParser commercialParser = new CommercialParser();
            // The banner list goes into the shared store under "banners".
            MyApplication.getInstance().set("banners",commercialParser.parseXml(chaine));

            //............ This is the main part of the app whit the main data
            MainXmlDataParser dataParser = new MainXmlDataParser(context);
            dataParser.parseXMLFile(chaine);

        } catch (Exception e) {
            e.printStackTrace();
            if(e instanceof  UnknownHostException){
                errorResponse = "Esta aplicaci\u00f3n requiere conecci\u00f3n a internet.";
            }



        }
    }

    /**
     * This method calculate the height of the placeholder and finds the height based on the width of the
     * screen of the phone.
     */
    private void setupPlaceholderHeightForNewsPictures(){


        // Uses the first news item with pictures, so a list with items but no pictures stores
        // nothing. For example, a 1280x720 picture on a 1080 px screen gives 0.5625 × 1080 =
        // 607.5, which rounds to 608.
        float placeholderHeight;

        if(((ArrayList<HomeScreenNews>)MyApplication.getInstance().get("homeScreenArrayList")).size() > 0){
            for (int i = 0;
                 i < ((ArrayList<HomeScreenNews>) MyApplication.getInstance().get("homeScreenArrayList")).size(); i++) {
                HomeScreenNews news = ((ArrayList<HomeScreenNews>) MyApplication.getInstance().get("homeScreenArrayList")).get(i);
                if (((ArrayList<HomeScreenNews>) MyApplication.getInstance().get("homeScreenArrayList")).get(i).getNewsPictures().size() > 0) {
                    // This index must exist in the current item's picture list, or get throws
                    // IndexOutOfBoundsException.
                    int bestIndex = (int) MyApplication.getInstance().get("bestPictureIndex");

                    float heightOrientation = (float) news.getNewsPictures().get(bestIndex).getPicHeight() / (float) news.getNewsPictures().get(bestIndex).getPicWidth();
                    placeholderHeight = Math.round((float) ((int) MyApplication.getInstance().get("screenWidth")) * heightOrientation);
                    MyApplication.getInstance().set("placeholderHeightForNewsPictures", (int) placeholderHeight);

                    return;

                }
            }
        }else{
            // With no news at all, the launcher icon's height-to-width ratio sets the placeholder
            // height instead.
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher );
            float heightOrientation = (float) b.getHeight()/ (float) b.getWidth();

            placeholderHeight = Math.round((float) ((int) MyApplication.getInstance().get("screenWidth")) * heightOrientation);
            MyApplication.getInstance().set("placeholderHeightForNewsPictures", (int) placeholderHeight);

        }

    }

    // this method intercepts the event to the back button
    @Override
    public void onBackPressed() {
        // After cancelling both tasks, the process is killed and System.exit is called, so Back on
        // the splash ends the whole app, not just this activity.
        super.onBackPressed();

        if(userAdd != null && userAdd.getStatus() == AsyncTask.Status.RUNNING) {
            userAdd.cancel(true);
            userAdd = null;
        }

        if(downloadData != null && downloadData.getStatus() == AsyncTask.Status.RUNNING) {
            downloadData.cancel(true);
            downloadData = null;
        }

        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);

    }

    /**
     * Downloads and parses the schedule with the home match odds.
     */
    private void downloadHomeMatchOdds() throws Exception {

        // Unlike the other two downloads, this one has no catch, so any failure, including a null
        // "allLinks" entry or an error status, propagates to doInBackground and makes it return
        // "Error". The file name is built from the home match tour id.
        StringBuffer chaine = new StringBuffer("");

        URL url = new URL("https://www.content-host.example/esports/content/schedule1/schedule_" +
                ((AllLinks)MyApplication.getInstance().get("allLinks")).getHomeMatchTourId() + ".gz");
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setReadTimeout(10000);
        urlConnection.setConnectTimeout(15000);
        urlConnection.setRequestMethod("GET");
        urlConnection.setRequestProperty("http.agent", "Unknown");
        urlConnection.setDoInput(true);
        urlConnection.connect();

        // read the output from the server
        InputStream gzipStream = urlConnection.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(gzipStream)));
        String line = null;
        while ((line = reader.readLine()) != null) {
            chaine.append(line);
        }

        gzipStream.close();
        reader.close();

        // Parse data
        ParseHomeMatchOdds oddsParser = new ParseHomeMatchOdds();
        oddsParser.ParseHomeMatchOdds(chaine);

    }

}
