package com.telnonia.download.parsers;

import com.telnonia.pojo.AllLinks;
import com.telnonia.pojo.Games;
import com.telnonia.settings.MyApplication;

import org.xml.sax.Attributes;

/**
 * Finds the home screen's match (AllLinks.homeMatchID) in its tournament's schedule (same format
 * as ParseLiveScores).
 */
public class ParseHomeMatchOdds extends XmlHandler {

    private String homeMatchID = "";
    private Games homeMatch;

    /**
     * Stores that match as "homeMatchOdds", null when the schedule lacks it. A malformed document
     * changes nothing.
     */
    public void ParseHomeMatchOdds(StringBuffer schedule) {
        AllLinks allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        if (allLinks != null) {
            homeMatchID = allLinks.getHomeMatchID();
        }
        if (parse(schedule)) {
            MyApplication.getInstance().set("homeMatchOdds", homeMatch);
        }
    }

    @Override
    protected void start(String name, Attributes attributes) {
        if (homeMatch == null && !homeMatchID.isEmpty() && name.equals("match") && value(attributes, "id").equals(homeMatchID)) {
            homeMatch = ParseLiveScores.game(attributes);
        }
    }
}
