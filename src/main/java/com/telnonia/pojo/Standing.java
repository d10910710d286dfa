/*
 * Stores three seven-entry arrays and exposes each entry through a getter at a fixed index. Any
 * array given to setTotal, setHome or setAway must therefore have at least seven entries in that
 * order, or the later getters throw. For example, setTotal({"10","4","3","1","0","8","2"}) makes
 * getTotalWon "3" and getTotalConceded "2". Until set, all three fields point at the same shared
 * zero array.
 */
package com.telnonia.pojo;

import java.io.Serializable;

/**
 * One team's row in a standings table. Every value is a numeric string. The total, home and away
 * columns each hold points, played, won, draw, lost, scored and conceded, in that order.
 */
public class Standing implements Serializable {

    /**
     * A single array shared by every instance's unset columns, so a row with no data reads "0"
     * everywhere.
     */
    private static final String[] NONE = {"0", "0", "0", "0", "0", "0", "0"};

    private String teamID = "";
    private String teamName = "";
    private String position = "";
    /**
     * total, home and away all start as the same NONE reference.
     */
    private String[] total = NONE;
    private String[] home = NONE;
    private String[] away = NONE;

    public String getTeamID() { return teamID; }
    public void setTeamID(String teamID) { this.teamID = teamID; }

    public String getTeamName() { return teamName; }
    public void setTeamName(String teamName) { this.teamName = teamName; }

    public String getPosition() { return position; }
    public void setPosition(String position) { this.position = position; }

    /**
     * Stores the given array itself, without copying or checking its length.
     */
    public void setTotal(String[] total) { this.total = total; }
    public void setHome(String[] home) { this.home = home; }
    public void setAway(String[] away) { this.away = away; }

    /**
     * Index 0 is points, 1 played, 2 won, 3 draw, 4 lost, 5 scored and 6 conceded; the home and
     * away getters use the same mapping.
     */
    public String getTotalPoints() { return total[0]; }
    public String getTotalPlayed() { return total[1]; }
    public String getTotalWon() { return total[2]; }
    public String getTotalDraw() { return total[3]; }
    public String getTotalLost() { return total[4]; }
    public String getTotalScored() { return total[5]; }
    public String getTotalConceded() { return total[6]; }

    public String getHomePoints() { return home[0]; }
    public String getHomePlayed() { return home[1]; }
    public String getHomeWon() { return home[2]; }
    public String getHomeDraw() { return home[3]; }
    public String getHomeLost() { return home[4]; }
    public String getHomeScored() { return home[5]; }
    public String getHomeConceded() { return home[6]; }

    public String getAwayPoints() { return away[0]; }
    public String getAwayPlayed() { return away[1]; }
    public String getAwayWon() { return away[2]; }
    public String getAwayDraw() { return away[3]; }
    public String getAwayLost() { return away[4]; }
    public String getAwayScored() { return away[5]; }
    public String getAwayConceded() { return away[6]; }
}
