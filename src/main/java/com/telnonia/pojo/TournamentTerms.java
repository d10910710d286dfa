package com.telnonia.pojo;

/**
 * A tournament's display name from the terms document.
 */
public class TournamentTerms {

    private final String term;

    public TournamentTerms(String term) {
        this.term = term;
    }

    public String getTerm() { return term; }
}
