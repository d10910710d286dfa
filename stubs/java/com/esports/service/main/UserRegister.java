// Stand-in for the maker's library com.esports.service (accounts, device, notices), written from the app's calls.
package com.esports.service.main;

import com.esports.service.settings.Settings;

/**
 * Registration. Params: (Context, appId, email, password, lastName, firstName, phone, city,
 * address1, address2, province, country, language, socio). Reply "OK|message" or the reason.
 */
public class UserRegister extends ServiceTask {

    @Override
    protected String send(Object... p) {
        return post("user_register.php", "app_id", p[1], "email", p[2], "password", p[3],
                "last_name", p[4], "first_name", p[5], "phone", p[6], "city", p[7],
                "address1", p[8], "address2", p[9], "province", p[10], "country", p[11],
                "lang", p[12], "socio", p[13], "user_d", Settings.getUserD(context));
    }
}
