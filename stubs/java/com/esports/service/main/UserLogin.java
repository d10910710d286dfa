// Stand-in for the maker's library com.esports.service (accounts, device, notices), written from the app's calls.
package com.esports.service.main;

import com.esports.service.settings.Settings;

/**
 * E-mail login. Params: (Context, appId, email, password, language).
 * On "OK|userR|name|nickName" the user is stored as logged in; the reply is handed over as is.
 */
public class UserLogin extends ServiceTask {

    @Override
    protected String send(Object... p) {
        String reply = post("user_login.php", "action", "1", "app_id", p[1], "email", p[2],
                "password", p[3], "lang", p[4], "user_d", Settings.getUserD(context));
        String[] f = okFields(reply, 2);
        if (f != null) {
            Settings.setUserR(context, f[1]);
            Settings.setName(context, f.length > 2 ? f[2] : "");
            Settings.setNickName(context, f.length > 3 ? f[3] : "");
            Settings.setLoggedIn(context, true);
        }
        return reply;
    }
}
