package com.telnonia.pojo;

/**
 * What the terms document says about a team: ts is its icon's timestamp, "" when it has no icon.
 */
public class TeamTerms {

    private final String ts;

    public TeamTerms(String ts) {
        this.ts = ts;
    }

    public String getTs() { return ts; }
}
