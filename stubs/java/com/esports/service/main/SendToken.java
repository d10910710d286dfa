// Stand-in for the maker's library com.esports.service (accounts, device, notices), written from the app's calls.
package com.esports.service.main;

import android.content.Context;
import android.os.AsyncTask;

import com.esports.service.settings.Settings;

/** Registers the push token and the notification flag; executed with no params. Reply goes to asyncResponsePush. */
public class SendToken extends AsyncTask<Object, Void, String> {

    public AsyncResponsePush asyncResponsePush;

    private final Context context;
    private final String appId;
    private final String token;
    private final String push;

    public SendToken(Context context, String appId, String token, String push) {
        this.context = context;
        this.appId = appId;
        this.token = token;
        this.push = push;
    }

    @Override
    protected String doInBackground(Object... p) {
        return ServiceTask.post("send_token.php", "app_id", appId, "token", token, "push", push,
                "user_d", Settings.getUserD(context), "user_r", Settings.getUserR(context));
    }

    @Override
    protected void onPostExecute(String result) {
        if (asyncResponsePush != null) {
            asyncResponsePush.beginPushResponse(result);
        }
    }
}
