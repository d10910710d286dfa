package com.telnonia.download.parsers;

import com.telnonia.pojo.BetUsers;
import com.telnonia.settings.MyApplication;

import org.xml.sax.Attributes;

import java.util.ArrayList;

/**
 * Reads the rankpage reply of user_common.php:
 * <pre>
 * &lt;ranking count="42"&gt;                                  count: ranked users in the period
 *   &lt;me rank="7" nick="Juan" score="1850" wallet="1850" appId="22" userId="101"/&gt;
 *   &lt;user rank="1" nick="Pepe" score="3200" wallet="3200" appId="22" userId="55"/&gt;
 *   ...
 * &lt;/ranking&gt;
 * </pre>
 * &lt;me&gt; is the asking user, absent for guests and users without bets.
 */
public class ParseBetRanking extends XmlHandler {

    private final ArrayList<BetUsers> users = new ArrayList<>();
    private final BetUsers me = new BetUsers();
    private String count = "";

    /**
     * Stores the list as "betuserslist" and the asking user as "registerBetuser" (empty fields when
     * not ranked), both with rankCount set. A malformed or empty reply stores null for both. Only
     * page 0 is ever asked for; its list replaces the previous one.
     */
    public void ParseBetRanking(StringBuffer reply, int page) {
        boolean read = parse(reply);
        me.setRankCount(count);
        for (BetUsers user : users) {
            user.setRankCount(count);
        }
        MyApplication.getInstance().set("registerBetuser", read ? me : null);
        MyApplication.getInstance().set("betuserslist", read ? users : null);
    }

    @Override
    protected void start(String name, Attributes attributes) {
        if (name.equals("ranking")) {
            count = value(attributes, "count");
        } else if (name.equals("me")) {
            fill(me, attributes);
        } else if (name.equals("user")) {
            BetUsers user = new BetUsers();
            fill(user, attributes);
            users.add(user);
        }
    }

    private static void fill(BetUsers user, Attributes attributes) {
        user.setUserRank(value(attributes, "rank"));
        user.setUserNick(value(attributes, "nick"));
        user.setScore(value(attributes, "score"));
        user.setUserWallet(value(attributes, "wallet"));
        user.setAppId(value(attributes, "appId"));
        user.setUserId(value(attributes, "userId"));
    }
}
