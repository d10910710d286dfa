// Stand-in for the maker's library com.esports.service (accounts, device, notices), written from the app's calls.
package com.esports.service.main;

import com.esports.service.settings.Settings;

/** Counts a view of a news article. Params: (Context, appId, newsId). Reply "OK|views". */
public class NewsCounter extends ServiceTask {

    @Override
    protected String send(Object... p) {
        return post("news_counter.php", "app_id", p[1], "news_id", p[2], "user_d", Settings.getUserD(context));
    }
}
