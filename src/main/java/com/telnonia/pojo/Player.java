/*
 * Mutable holder for one squad member. Unlike Managers it is not Serializable, and its ID is set
 * through a setter. Both lists are final and created per instance, and their getters return them
 * by reference. Callers therefore fill pictures and extra info in place rather than through
 * setters.
 */
package com.telnonia.pojo;

import java.util.ArrayList;

/**
 * One squad member. Every player with pictures has the same picture widths in the same order.
 */
public class Player {

    private String playerID = "";
    private String playerName = "";
    private String playerNumber = "";
    private String playerPosition = "";
    private String playerNation = "";
    private String playerAge = "";
    /**
     * Never null; filled through getPlayerPictures.
     */
    private final ArrayList<PlayerPicture> playerPictures = new ArrayList<>();
    /**
     * Holds extraInfoPlayer entries and is filled through getExtraInfoPlayer.
     */
    private final ArrayList<extraInfoPlayer> extraInfoPlayer = new ArrayList<>();

    public String getPlayerID() { return playerID; }
    public void setPlayerID(String playerID) { this.playerID = playerID; }

    public String getPlayerName() { return playerName; }
    public void setPlayerName(String playerName) { this.playerName = playerName; }

    public String getPlayerNumber() { return playerNumber; }
    public void setPlayerNumber(String playerNumber) { this.playerNumber = playerNumber; }

    public String getPlayerPosition() { return playerPosition; }
    public void setPlayerPosition(String playerPosition) { this.playerPosition = playerPosition; }

    public String getPlayerNation() { return playerNation; }
    public void setPlayerNation(String playerNation) { this.playerNation = playerNation; }

    public String getPlayerAge() { return playerAge; }
    public void setPlayerAge(String playerAge) { this.playerAge = playerAge; }

    public ArrayList<PlayerPicture> getPlayerPictures() { return playerPictures; }

    public ArrayList<extraInfoPlayer> getExtraInfoPlayer() { return extraInfoPlayer; }
}
