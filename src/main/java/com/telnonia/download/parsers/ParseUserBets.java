package com.telnonia.download.parsers;

import android.content.Context;
import android.util.Log;

import com.telnonia.fantasygame.UserBet;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Settings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Reads the userbets reply of user_common.php, JSON:
 * <pre>
 * {"wallet": 1850.5, "bonus": 0, "won": "1", "draw": "0", "lost": "1",
 *  "bets": [{"matchId": "9004", "betValue": "1", "betOdd": "1.85", "betAmount": "50", "result": "pending"}]}
 * </pre>
 * wallet and bonus are amounts; won/draw/lost count the bets settled since the last reply;
 * bets lists all the user's bets (betValue 1 home, 2 away, 3 draw; result win, push, lost or
 * pending).
 */
public class ParseUserBets {

    /**
     * Stores wallet, bonus, number of bets and the won/draw/lost counts in Settings, and
     * "betMatchIds" (match id → bet value) and "userBets" (UserBet list) in MyApplication. A
     * malformed reply changes nothing.
     */
    public void ParseUserBets(StringBuffer reply, Context context) {
        try {
            JSONObject root = new JSONObject(reply.toString());
            JSONArray bets = root.optJSONArray("bets");
            LinkedHashMap<String, String> betMatchIds = new LinkedHashMap<>();
            ArrayList<UserBet> userBets = new ArrayList<>();
            for (int i = 0; bets != null && i < bets.length(); i++) {
                JSONObject bet = bets.getJSONObject(i);
                userBets.add(new UserBet(bet.optString("matchId"), bet.optString("betValue"),
                        bet.optString("betOdd"), bet.optString("betAmount"), bet.optString("result")));
                betMatchIds.put(bet.optString("matchId"), bet.optString("betValue"));
            }
            Settings.setWallet(context, (float) root.optDouble("wallet", Settings.getWallet(context)));
            Settings.setBonusAmount(context, (float) root.optDouble("bonus", 0));
            Settings.setNumberUserBets(context, String.valueOf(userBets.size()));
            Settings.setUserWonGames(context, root.optString("won"));
            Settings.setUserDrawGames(context, root.optString("draw"));
            Settings.setUserLostGames(context, root.optString("lost"));
            MyApplication.getInstance().set("betMatchIds", betMatchIds);
            MyApplication.getInstance().set("userBets", userBets);
        } catch (Exception e) {
            Log.e("ParseUserBets", "unreadable reply", e);
        }
    }
}
