/*
 * Posts one bet to the shared user endpoint on a background thread, then passes the raw response
 * to delegate.processFinish on the UI thread. The form carries the script key, p=placebet, the app
 * id, the stored user id and the four bet fields given to the constructor. Any exception produces
 * the string "Error" instead of a body, so the delegate has to tell the two apart. The caller must
 * assign delegate before the task completes.
 */
package com.telnonia.fantasygame;

import android.content.Context;
import android.os.AsyncTask;

import com.esports.service.main.AsyncResponse;
import com.esports.service.settings.Constants;
import com.esports.service.settings.Settings;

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

public class SendBetData extends AsyncTask<Object, String, String> {

    /**
     * onPostExecute calls processFinish on it directly, so it must be set before execute.
     */
    public AsyncResponse delegate = null;

    private Context context;

    private String matchId;
    private String betValue;
    private String betOdd;
    private String betAmount;

    /**
     * All four values are sent as the given strings; for example, a betAmount of "10" is sent as
     * bet_amount=10.
     */
    public SendBetData(Context context, String matchId, String betValue, String betOdd, String betAmount) {
        this.context = context;
        this.matchId = matchId;
        this.betValue = betValue;
        this.betOdd = betOdd;
        this.betAmount = betAmount;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(Object... arg) {

        return sendData();

    }

    @Override
    protected void onPostExecute(String result) {

        // Runs on the UI thread with either the response body or "Error".
        delegate.processFinish(result);

    }

    /**
     * Blocking call made from doInBackground; it writes the form, reads the full response and
     * returns it.
     */
    private String sendData() {

        String returned = "";

        try {

            URL url = new URL(Constants.userCommon);
            HttpURLConnection httpcon = (HttpURLConnection) url.openConnection();
            httpcon.setReadTimeout(10000);
            // Values are in milliseconds: 15 s to connect and 10 s of waiting for data on reads.
            httpcon.setConnectTimeout(15000);
            httpcon.setRequestMethod("POST");
            httpcon.setRequestProperty("http.agent", "Unknown");
            httpcon.setDoOutput(true);
            httpcon.setDoInput(true);

            // Field order: key, p, app_id and user_id, as in the userbets request, followed by the
            // four bet fields.
            List<NameValuePair> params = new ArrayList<>();
            NameValuePair pair = new BasicNameValuePair("key", Constants.userCommonScriptKey);
            params.add(pair);
            pair = new BasicNameValuePair("p", "placebet");
            params.add(pair);
            pair = new BasicNameValuePair("app_id", com.telnonia.settings.Constants.APP_ID);
            params.add(pair);
            pair = new BasicNameValuePair("user_id", Settings.getUserR(context));
            params.add(pair);
            pair = new BasicNameValuePair("match_id", matchId);
            params.add(pair);
            pair = new BasicNameValuePair("bet_value", betValue);
            params.add(pair);
            pair = new BasicNameValuePair("bet_odd", betOdd);
            params.add(pair);
            pair = new BasicNameValuePair("bet_amount", betAmount);
            params.add(pair);

            // The connection is opened before the output stream is requested; the form body
            // follows.
            httpcon.connect();

            //Write
            OutputStream os = httpcon.getOutputStream();

            // URL-encoded as UTF-8, so a space becomes "+" and other reserved characters become
            // percent escapes.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            entity.writeTo(os);
            os.flush();

            // Read
            BufferedReader br;
            StringBuffer sb = new StringBuffer();
            InputStream is = httpcon.getInputStream();

            br = new BufferedReader(new InputStreamReader(is));
            String line;
            // Line terminators are dropped, so a multi-line body arrives as one joined string.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            br.close();
            is.close();

            httpcon.disconnect();

            //Return the result
            returned = sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
            // This covers bad URLs, timeouts and HTTP error statuses, since getInputStream throws
            // for those.
            returned = "Error";
        }

        return returned;

    }
}
