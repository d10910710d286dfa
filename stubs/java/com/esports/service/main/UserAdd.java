// Stand-in for the maker's library com.esports.service (accounts, device, notices), written from the app's calls.
package com.esports.service.main;

import com.esports.service.settings.Settings;

/**
 * Registers the device at every start. Params: (Context, appId, language).
 * Reply "OK|userD|signUpPages": stores them and hands over plain "OK"; any other reply is handed over as is.
 */
public class UserAdd extends ServiceTask {

    @Override
    protected String send(Object... p) {
        String reply = post("user_add.php", "app_id", p[1], "lang", p[2],
                "user_d", Settings.getUserD(context), "device_id", Settings.getDeviceId(context));
        String[] f = okFields(reply, 3);
        if (f == null) {
            return reply;
        }
        Settings.setUserD(context, f[1]);
        if (Settings.getDeviceId(context).isEmpty()) {
            Settings.setDeviceId(context, f[1]);
        }
        Settings.setSignUpPages(context, f[2]);
        return "OK";
    }
}
