package com.telnonia.download.parsers;

import com.dinamicmeritummenu.pojo.AppTerm;
import com.telnonia.pojo.TeamTerms;
import com.telnonia.pojo.TournamentTerms;
import com.telnonia.settings.MyApplication;

import org.xml.sax.Attributes;

import java.util.LinkedHashMap;

/**
 * Reads the terms document:
 * <pre>
 * &lt;terms&gt;
 *   &lt;term id="menuHome"&gt;Inicio&lt;/term&gt;
 *   &lt;team id="5301" ts="3"/&gt;                          ts "" = no icon
 *   &lt;tournament id="17"&gt;Liga Profesional&lt;/tournament&gt;
 * &lt;/terms&gt;
 * </pre>
 */
public class TermsParser extends XmlHandler {

    private static final String[] OFFLINE_TEXTS = {"noInternet1", "noInternet2", "retryTxt", "quitTxt"};

    private final LinkedHashMap<String, AppTerm> appTerms = new LinkedHashMap<>();
    private final LinkedHashMap<String, TeamTerms> teamTerms = new LinkedHashMap<>();
    private final LinkedHashMap<String, TournamentTerms> tournamentTerms = new LinkedHashMap<>();
    private String id = "";

    /**
     * Stores "appTerms", "teamTermses", "tournamentTermses" and the offline dialog's texts
     * (noInternet1, noInternet2, retryTxt, quitTxt as Strings). A malformed document, or one
     * without terms, changes nothing.
     */
    public void parseXmlFile(StringBuffer xml) {
        if (!parse(xml) || appTerms.isEmpty()) {
            return;
        }
        MyApplication app = MyApplication.getInstance();
        app.set("appTerms", appTerms);
        app.set("teamTermses", teamTerms);
        app.set("tournamentTermses", tournamentTerms);
        for (String key : OFFLINE_TEXTS) {
            AppTerm term = appTerms.get(key);
            app.set(key, term == null ? null : term.getTerm());
        }
    }

    @Override
    protected void start(String name, Attributes attributes) {
        id = value(attributes, "id");
        if (name.equals("team")) {
            teamTerms.put(id, new TeamTerms(value(attributes, "ts")));
        }
    }

    @Override
    protected void end(String name) {
        if (name.equals("term")) {
            AppTerm term = new AppTerm();
            term.setTermID(id);
            term.setTerm(text());
            appTerms.put(id, term);
        } else if (name.equals("tournament")) {
            tournamentTerms.put(id, new TournamentTerms(text()));
        }
    }
}
