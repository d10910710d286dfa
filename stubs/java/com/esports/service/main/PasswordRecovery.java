// Stand-in for the maker's library com.esports.service (accounts, device, notices), written from the app's calls.
package com.esports.service.main;

/** Password recovery. Params: (Context, appId, email, language). Reply "OK|message" or the reason. */
public class PasswordRecovery extends ServiceTask {

    @Override
    protected String send(Object... p) {
        return post("password_recovery.php", "app_id", p[1], "email", p[2], "lang", p[3]);
    }
}
