package com.telnonia.fantasygame;

import java.io.Serializable;

/**
 * One bet of the user as the userbets reply lists it. betValue: 1 home, 2 away, 3 draw; result:
 * "win", "push", "lost" or "pending".
 */
public class UserBet implements Serializable {

    private final String matchId;
    private final String betValue;
    private final String betOdd;
    private final String betAmount;
    private final String result;

    public UserBet(String matchId, String betValue, String betOdd, String betAmount, String result) {
        this.matchId = matchId;
        this.betValue = betValue;
        this.betOdd = betOdd;
        this.betAmount = betAmount;
        this.result = result;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getBetValue() {
        return betValue;
    }

    public String getBetOdd() {
        return betOdd;
    }

    public String getBetAmount() {
        return betAmount;
    }

    public String getResult() {
        return result;
    }
}
