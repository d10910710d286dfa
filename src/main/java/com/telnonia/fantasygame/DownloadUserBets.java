/*
 * Fetches the user's bet data on a background thread and then shows result and bonus dialogs on
 * the UI thread. doInBackground posts a form to Constants.userCommon with the script key,
 * p=userbets, the app id and the stored user id. It reads the whole response and hands it to
 * ParseUserBets along with the context. onPostExecute then refreshes the odds on the home fragment
 * if that is the fragment held in MyApplication's store. When the bet game is enabled in allLinks,
 * it reads the won, drawn, lost and bonus values from Settings to decide which dialogs to show.
 */
package com.telnonia.fantasygame;

import android.content.Context;
import android.os.AsyncTask;

import com.esports.service.settings.Constants;
import com.telnonia.activities.MainActivity;
import com.telnonia.download.parsers.ParseUserBets;
import com.telnonia.fragments.home_swipe.NewsHomeFragment;
import com.telnonia.pojo.AllLinks;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Settings;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadUserBets extends AsyncTask<Object, String, String> {

    /**
     * Public so callers can reach it; it is only set once onPostExecute has shown it, and
     * onCancelled dismisses it if present.
     */
    public BetResultDialog betResultDialog;
    private Context context;
    private AllLinks allLinks;
    private BonusAwardDialog bonusAwardDialog;

    /**
     * The context is used for the Settings reads and as the dialogs' host, and BonusAwardDialog
     * casts it to MainActivity, so the bonus path needs that activity type.
     */
    public DownloadUserBets(Context context) {
        this.context = context;
    }


    protected String doInBackground(Object... arg) {

        return getUserBetData();

    }


    @Override
    protected void onCancelled() {
        // The context is dropped before the result dialog, if one was created, is dismissed.
        context = null;
        super.onCancelled();
        if (betResultDialog != null)
            betResultDialog.removeDialog();
    }

    /**
     * Runs on the UI thread whether the request returned a body or "Error"; the dialog checks
     * below read Settings, not the result string.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        //saving user bets data finished, update the odds at home fragment
        if (MyApplication.getInstance().get("fragment") instanceof NewsHomeFragment) {
            ((NewsHomeFragment) MyApplication.getInstance().get("fragment")).setupOdds();
        }


        // allLinks must already be in the application store, since getDroidBetGameEnabled is
        // called on it directly.
        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        // Only the string "1" turns on the game dialogs; any other value skips both.
        if (allLinks.getDroidBetGameEnabled().equals("1")) {
            // The outer test passes if any of the three counts is non-empty, and the inner test
            // passes if any is not "0". For example, won="", drawn="" and lost="2" passes both and
            // shows the dialog, while all three "0" passes the first test and fails the second.
            if (!Settings.getUserWonGames(context).equals("") || !Settings.getUserDrawGames(context).equals("") || !Settings.getUserLostGames(context).equals("")) {
                if (!Settings.getUserWonGames(context).equals("0") || !Settings.getUserLostGames(context).equals("0") || !Settings.getUserDrawGames(context).equals("0")) {
                    betResultDialog = new BetResultDialog(context);
                    betResultDialog.showDialog();
                }
            }

            // A nonzero stored bonus shows the award dialog, then the stored bonus is reset to 0,
            // so a later run shows it only if a new bonus has been stored.
            if (Settings.getBonusAmount(context) != 0) {
                bonusAwardDialog = new BonusAwardDialog((MainActivity) context);
                bonusAwardDialog.showDialog();

                Settings.setBonusAmount(context, 0);
            }
        }

    }

    /**
     * Blocking network call made from doInBackground; it returns the response body, or "Error" if
     * any step throws.
     */
    private String getUserBetData() {

        String returned = "";

        try {

            URL url = new URL(Constants.userCommon);
            HttpURLConnection httpcon = (HttpURLConnection) url.openConnection();
            // Values are in milliseconds: up to 15 s to connect and 10 s of waiting for data on
            // reads.
            httpcon.setReadTimeout(10000);
            httpcon.setConnectTimeout(15000);
            httpcon.setRequestMethod("POST");
            httpcon.setRequestProperty("http.agent", "Unknown");
            httpcon.setDoOutput(true);
            httpcon.setDoInput(true);

            List<NameValuePair> params = new ArrayList<>();
            NameValuePair pair = new BasicNameValuePair("key", Constants.userCommonScriptKey);
            params.add(pair);
            pair = new BasicNameValuePair("p", "userbets");
            params.add(pair);
            pair = new BasicNameValuePair("app_id", com.telnonia.settings.Constants.APP_ID);
            params.add(pair);
            pair = new BasicNameValuePair("user_id", com.esports.service.settings.Settings.getUserR(context));
            params.add(pair);

            // The connection is opened before the output stream is requested; the form body
            // follows.
            httpcon.connect();

            //Write
            OutputStream os = httpcon.getOutputStream();

            // The fields are URL-encoded as UTF-8 and written as the POST body.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            entity.writeTo(os);
            os.flush();

            // Read
            BufferedReader br;
            StringBuffer sb = new StringBuffer();
            InputStream is = httpcon.getInputStream();

            br = new BufferedReader(new InputStreamReader(is));
            String line;
            // readLine drops line terminators, so a multi-line body is joined into a single line.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            br.close();
            is.close();

            httpcon.disconnect();

            returned = sb.toString();

            //Parse the json
            ParseUserBets parseUserBets = new ParseUserBets();
            // Parsing runs here on the background thread; if it throws, the catch replaces the
            // already-read body with "Error".
            parseUserBets.ParseUserBets(sb, context);


        } catch (Exception e) {
            e.printStackTrace();
            // getInputStream throws for HTTP error statuses, so these, timeouts and parse failures
            // all end up here.
            returned = "Error";
        }

        return returned;

    }
}
