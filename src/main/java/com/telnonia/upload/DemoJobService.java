/*
 * A job that uploads the stored ad impression data to a stats endpoint on its own thread.
 * onStartJob reads and clears the stored impressions, sends them as a form with the key and app
 * id, logs the reply, and then reports to the dispatcher whether the job should be rescheduled.
 */
package com.telnonia.upload;

import android.os.Handler;
import android.util.Log;

import com.commericalmeritum.settings.Settings;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import com.telnonia.settings.Constants;

public class DemoJobService extends JobService {

    /**
     * Set after each run, true when the request failed. Nothing shown here reads it.
     */
    boolean retry = false;
    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        Log.i("MAINACTIVITY", "onStartJob called");
        Handler handler = new Handler();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long time = System.currentTimeMillis();
                    // The endpoint comes from the telnonia.adStatsUrl system property and falls
                    // back to the built-in address.
                    URL url = new URL(System.getProperty("telnonia.adStatsUrl", "http://172.17.1.101:8015/test.php"));

                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setReadTimeout(10 * 1000);
                    urlConnection.setConnectTimeout(15 * 1000);
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setRequestProperty("http.agent", "Unknown");
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);

                    List<NameValuePair> pairs = new ArrayList<>();
                    pairs.add(new BasicNameValuePair("key", "YOUR_STATS_KEY"));
                    pairs.add(new BasicNameValuePair("app_id", Constants.APP_ID));
                    pairs.add(new BasicNameValuePair("p", "adstat"));
                    // The stored impressions are cleared as soon as they are read, before the
                    // connection opens. A rescheduled run after a failure therefore sends only
                    // what has been stored since.
                    pairs.add(new BasicNameValuePair("val", Settings.getImpressions(DemoJobService.this.getApplicationContext())));
                    Settings.setImpressions(DemoJobService.this.getApplicationContext(), "");
                    urlConnection.connect();
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(pairs, "UTF-8");
                    OutputStream os = urlConnection.getOutputStream();
                    entity.writeTo(os);
                    os.flush();

                    StringBuffer response = new StringBuffer();
                    InputStream ips = urlConnection.getInputStream();

                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(new BufferedInputStream(ips)));
                    String line = null;
                    // readLine drops line breaks, so the logged response is one line of joined
                    // text.
                    while ((line = in.readLine()) != null) {
                        response.append(line);
                    }

                    ips.close();
                    in.close();
                    Log.i("time_connect", String.valueOf(System.currentTimeMillis()/1000));
                    Log.i("senduserimpressions", response.toString());
                    // false tells the dispatcher that the job succeeded and does not need
                    // rescheduling.
                    jobFinished(jobParameters, false);
                    retry = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    // true asks the dispatcher to reschedule the job after any failure in the
                    // request or in reading the reply.
                    jobFinished(jobParameters, true);
                    retry = true;
                }
            }
        });
        thread.start();
        // The request goes on in the thread, which calls jobFinished when it ends.
        return true;
    }
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false means a job stopped by the system is not retried; the thread keeps
        // running regardless.
        return false;
    }


}
