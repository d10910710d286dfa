// Stand-in for the maker's library com.esports.service (accounts, device, notices), written from the app's calls.
package com.esports.service.main;

import com.esports.service.settings.Settings;

/** Keeps the logged-in user's nickname on the account. Params: (Context, appId, nickName). Reply "OK" or the reason. */
public class SetNickName extends ServiceTask {

    @Override
    protected String send(Object... p) {
        return post("user_nickname.php", "app_id", p[1], "nick", p[2], "user_r", Settings.getUserR(context));
    }
}
