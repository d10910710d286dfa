package com.telnonia.pojo;

/**
 * One extra detail of a player: termID is a Constants.player_* key, infoValue its text.
 */
public class extraInfoPlayer {

    private final String termID;
    private final String infoValue;

    public extraInfoPlayer(String termID, String infoValue) {
        this.termID = termID;
        this.infoValue = infoValue;
    }

    public String getTermID() { return termID; }

    public String getInfoValue() { return infoValue; }
}
