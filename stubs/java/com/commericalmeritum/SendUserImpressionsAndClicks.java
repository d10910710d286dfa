// Stand-in for the maker's library com.commericalmeritum (house banners and stats), written from the app's calls.
package com.commericalmeritum;

import android.content.Context;
import android.os.AsyncTask;

import com.commericalmeritum.settings.Settings;
import com.esports.service.main.ServiceTask;

/** Uploads the collected banner impressions and clicks to user_impressions.php; on "OK" what was sent is cleared. */
public class SendUserImpressionsAndClicks extends AsyncTask<Object, Void, String> {

    private final Context context;
    private final String appId;
    private String impressions;

    public SendUserImpressionsAndClicks(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    @Override
    protected void onPreExecute() {
        impressions = Settings.getImpressions(context);
    }

    @Override
    protected String doInBackground(Object... p) {
        if (impressions.isEmpty()) {
            return "";
        }
        return ServiceTask.post("user_impressions.php", "app_id", appId,
                "user_d", com.esports.service.settings.Settings.getUserD(context), "impressions", impressions);
    }

    @Override
    protected void onPostExecute(String reply) {
        if (reply.startsWith("OK")) {
            Settings.setImpressions(context, Settings.without(Settings.getImpressions(context), impressions));
        }
    }
}
