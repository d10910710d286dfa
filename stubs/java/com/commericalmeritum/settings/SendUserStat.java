// Stand-in for the maker's library com.commericalmeritum (house banners and stats), written from the app's calls.
package com.commericalmeritum.settings;

import android.content.Context;
import android.os.AsyncTask;

import com.esports.service.main.ServiceTask;

/**
 * Uploads the collected screen stats and the usage time (esports Utils.measureTime) to
 * user_stats.php; on an "OK" reply what was sent is cleared. Params are ignored.
 */
public class SendUserStat extends AsyncTask<Object, Void, String> {

    private final Context context;
    private final String appId;
    private String stats;
    private long time;

    public SendUserStat(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    @Override
    protected void onPreExecute() {
        stats = Settings.getStats(context);
        time = com.esports.service.settings.Settings.getUsageTime(context);
    }

    @Override
    protected String doInBackground(Object... p) {
        if (stats.isEmpty() && time == 0) {
            return "";
        }
        return ServiceTask.post("user_stats.php", "app_id", appId,
                "user_d", com.esports.service.settings.Settings.getUserD(context),
                "user_r", com.esports.service.settings.Settings.getUserR(context),
                "stats", stats, "time", time);
    }

    @Override
    protected void onPostExecute(String reply) {
        if (reply.startsWith("OK")) {
            Settings.setStats(context, Settings.without(Settings.getStats(context), stats));
            com.esports.service.settings.Settings.setUsageTime(context,
                    com.esports.service.settings.Settings.getUsageTime(context) - time);
        }
    }
}
