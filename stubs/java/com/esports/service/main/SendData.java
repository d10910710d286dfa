// Stand-in for the maker's library com.esports.service (accounts, device, notices), written from the app's calls.
package com.esports.service.main;

import com.esports.service.settings.Settings;

/** Contact form. Params: (Context, appId, email, name, message). Reply "OK|message" or the reason. */
public class SendData extends ServiceTask {

    @Override
    protected String send(Object... p) {
        return post("send_data.php", "app_id", p[1], "email", p[2], "name", p[3],
                "message", p[4], "user_d", Settings.getUserD(context));
    }
}
