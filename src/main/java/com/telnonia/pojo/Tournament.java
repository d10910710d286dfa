package com.telnonia.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One league row. tournamentID also names its schedule (schedule_<tournamentID>), tourUID and ts
 * its icon. An empty standings list makes the row unclickable in the standings screen.
 */
public class Tournament implements Serializable {

    private int tournamentID;
    private String tournamentName = "";
    private String tourUID = "";
    private String ts = "";
    private final ArrayList<Standing> standings = new ArrayList<>();

    public int getTournamentID() { return tournamentID; }
    public void setTournamentID(int tournamentID) { this.tournamentID = tournamentID; }

    public String getTournamentName() { return tournamentName; }
    public void setTournamentName(String tournamentName) { this.tournamentName = tournamentName; }

    public String getTourUID() { return tourUID; }
    public void setTourUID(String tourUID) { this.tourUID = tourUID; }

    public String getTs() { return ts; }
    public void setTs(String ts) { this.ts = ts; }

    public ArrayList<Standing> getStandings() { return standings; }
}
