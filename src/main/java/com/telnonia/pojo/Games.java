/*
 * Serializable holder for one match, with getters and setters and no checks. The defaults make a
 * partly filled game read as empty names and IDs, scores of 0, "-" odds, and the moment the object
 * was created as its time. Team IDs are strings while the match ID is an int. Callers must not
 * treat a score of 0 as a played result without looking at flag.
 */
package com.telnonia.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * One match of a schedule. flag: 0 finished, 1 live, 2 not started, 3 banner row. Odds are "-"
 * when there are none; matchState is a term key.
 */
public class Games implements Serializable {

    /**
     * An int that stays 0 until set.
     */
    private int matchID;
    private int flag;
    private String homeID = "";
    private String awayID = "";
    private String homeName = "";
    private String awayName = "";
    private String homeShortName = "";
    private String awayShortName = "";
    /**
     * Both scores default to 0, including for games that have not started.
     */
    private int homeScore;
    private int awayScore;
    /**
     * All three odds start at "-", the no-odds value, so a game without odds needs no setter
     * calls.
     */
    private String homeOdd = "-";
    private String xOdd = "-";
    private String awayOdd = "-";
    /**
     * Defaults to the object's creation time until setDtime replaces it.
     */
    private Date dtime = new Date();
    private String matchState = "";
    private String leagueName = "";

    public int getMatchID() { return matchID; }
    public void setMatchID(int matchID) { this.matchID = matchID; }

    public int getFlag() { return flag; }
    public void setFlag(int flag) { this.flag = flag; }

    public String getHomeID() { return homeID; }
    public void setHomeID(String homeID) { this.homeID = homeID; }

    public String getAwayID() { return awayID; }
    public void setAwayID(String awayID) { this.awayID = awayID; }

    public String getHomeName() { return homeName; }
    public void setHomeName(String homeName) { this.homeName = homeName; }

    public String getAwayName() { return awayName; }
    public void setAwayName(String awayName) { this.awayName = awayName; }

    public String getHomeShortName() { return homeShortName; }
    public void setHomeShortName(String homeShortName) { this.homeShortName = homeShortName; }

    public String getAwayShortName() { return awayShortName; }
    public void setAwayShortName(String awayShortName) { this.awayShortName = awayShortName; }

    public int getHomeScore() { return homeScore; }
    public void setHomeScore(int homeScore) { this.homeScore = homeScore; }

    public int getAwayScore() { return awayScore; }
    public void setAwayScore(int awayScore) { this.awayScore = awayScore; }

    public String getHomeOdd() { return homeOdd; }
    public void setHomeOdd(String homeOdd) { this.homeOdd = homeOdd; }

    public String getxOdd() { return xOdd; }
    public void setxOdd(String xOdd) { this.xOdd = xOdd; }

    public String getAwayOdd() { return awayOdd; }
    public void setAwayOdd(String awayOdd) { this.awayOdd = awayOdd; }

    /**
     * Returns the stored Date itself, so changing it changes the game.
     */
    public Date getDtime() { return dtime; }
    public void setDtime(Date dtime) { this.dtime = dtime; }

    public String getMatchState() { return matchState; }
    public void setMatchState(String matchState) { this.matchState = matchState; }

    public void setLeagueName(String leagueName) { this.leagueName = leagueName; }
}
