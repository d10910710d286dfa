package com.telnonia.download.parsers;

import com.telnonia.pojo.Games;

import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Reads the predictions schedule: matches grouped by section, then tournament (a key of
 * "tournamentTermses"); matches as in ParseLiveScores.
 * <pre>
 * &lt;schedule&gt;
 *   &lt;section name="liveGames"&gt;&lt;tournament id="17"&gt;&lt;match .../&gt;&lt;/tournament&gt;&lt;/section&gt;
 *   &lt;section name="upcomingGames"&gt;...&lt;/section&gt;
 * &lt;/schedule&gt;
 * </pre>
 */
public class ParsePredictionMatches extends XmlHandler {

    private final LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>> sections = new LinkedHashMap<>();
    private LinkedHashMap<String, ArrayList<Games>> section;
    private ArrayList<Games> tournament;

    /** section name → tournament id → matches, in document order; null for a malformed document. */
    public LinkedHashMap<String, LinkedHashMap<String, ArrayList<Games>>> parseXml(StringBuffer schedule) {
        return parse(schedule) ? sections : null;
    }

    @Override
    protected void start(String name, Attributes attributes) {
        if (name.equals("section")) {
            section = new LinkedHashMap<>();
            sections.put(value(attributes, "name"), section);
        } else if (name.equals("tournament") && section != null) {
            tournament = new ArrayList<>();
            section.put(value(attributes, "id"), tournament);
        } else if (name.equals("match") && tournament != null) {
            tournament.add(ParseLiveScores.game(attributes));
        }
    }

    @Override
    protected void end(String name) {
        if (name.equals("section")) {
            section = null;
            tournament = null;
        } else if (name.equals("tournament")) {
            tournament = null;
        }
    }
}
