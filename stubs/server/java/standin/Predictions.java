// Stand-in for the club's backend (bets, results, rankings), which can't be had; written from the app's calls.
package standin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in backend, user_common.php: bets (p=placebet), a user's bets with results and wallet
 * (p=userbets, JSON) and the weekly or monthly ranking (p=rankpage, XML). A bet is settled when its
 * match is finished (flag 0) in the schedules under data/esports/content/schedule1.
 */
class Predictions {

    static final double START_WALLET = 2000;
    static final double BONUS_BELOW = 100, BONUS = 1000;
    private static final Pattern MATCH = Pattern.compile("<match\\s([^>]*)/?>");
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    static class Bet {
        String matchId, value, odd, amount, result = "pending";
        long placed = System.currentTimeMillis(), settled;
    }

    static class Player {
        double wallet = START_WALLET, bonus;
        int won, lost;
        final List<Bet> bets = new ArrayList<>();
    }

    private final Path schedules;
    private final Accounts accounts;
    private final Map<String, Player> players = new LinkedHashMap<>();

    Predictions(Path data, Accounts accounts) {
        this.schedules = data.resolve("esports/content/schedule1");
        this.accounts = accounts;
    }

    synchronized String handle(Map<String, String> form) throws IOException {
        String p = form.getOrDefault("p", "");
        String userId = form.getOrDefault("user_id", "0");
        if (p.equals("rankpage")) {
            return ranking(userId, "1".equals(form.get("period")) ? 30 : 7);
        }
        if (accounts.user(userId) == null) {
            return "Usuario no registrado.";
        }
        Player player = players.computeIfAbsent(userId, id -> new Player());
        settle(player);
        return p.equals("placebet") ? place(player, form) : p.equals("userbets") ? bets(player) : null;
    }

    private String place(Player player, Map<String, String> form) throws IOException {
        String matchId = form.getOrDefault("match_id", "");
        if (!matches().containsKey(matchId)) {
            return "Partido desconocido.";
        }
        for (Bet bet : player.bets) {
            if (bet.matchId.equals(matchId)) {
                return "Ya pronosticó este partido.";
            }
        }
        double amount = number(form.get("bet_amount"));
        if (amount <= 0 || amount > player.wallet) {
            return "Monto no válido.";
        }
        Bet bet = new Bet();
        bet.matchId = matchId;
        bet.value = form.get("bet_value");
        bet.odd = form.get("bet_odd");
        bet.amount = form.get("bet_amount");
        player.bets.add(bet);
        player.wallet -= amount;
        return "OK" + BackendServer.SEP + String.format(Locale.US, "%.2f", player.wallet);
    }

    /** The reply ParseUserBets reads; won and lost count the bets settled since the last reply. */
    private String bets(Player player) {
        if (player.wallet < BONUS_BELOW) {
            player.wallet += BONUS;
            player.bonus += BONUS;
        }
        StringBuilder json = new StringBuilder();
        json.append(String.format(Locale.US, "{\"wallet\":%.2f,\"bonus\":%.2f,\"won\":\"%d\",\"draw\":\"0\",\"lost\":\"%d\",\"bets\":[",
                player.wallet, player.bonus, player.won, player.lost));
        for (int i = 0; i < player.bets.size(); i++) {
            Bet bet = player.bets.get(i);
            json.append(i > 0 ? "," : "").append(String.format("{\"matchId\":\"%s\",\"betValue\":\"%s\",\"betOdd\":\"%s\",\"betAmount\":\"%s\",\"result\":\"%s\"}",
                    bet.matchId, bet.value, bet.odd, bet.amount, bet.result));
        }
        player.won = player.lost = 0;
        player.bonus = 0;
        return json.append("]}").toString();
    }

    /** Settles the pending bets whose match is finished: 1 home, 2 away, 3 draw. */
    private void settle(Player player) throws IOException {
        Map<String, Map<String, String>> matches = matches();
        for (Bet bet : player.bets) {
            Map<String, String> match = matches.get(bet.matchId);
            if (!bet.result.equals("pending") || match == null || !"0".equals(match.get("flag"))) {
                continue;
            }
            int home = (int) number(match.get("homeScore")), away = (int) number(match.get("awayScore"));
            String outcome = home > away ? "1" : home < away ? "2" : "3";
            bet.settled = System.currentTimeMillis();
            if (outcome.equals(bet.value)) {
                bet.result = "win";
                player.wallet += number(bet.amount) * number(bet.odd);
                player.won++;
            } else {
                bet.result = "lost";
                player.lost++;
            }
        }
    }

    /** Users with a bet placed in the last days, by their net result on those bets. */
    private String ranking(String userId, int days) throws IOException {
        long since = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
        List<String[]> rows = new ArrayList<>();
        for (Map.Entry<String, Player> entry : players.entrySet()) {
            Player player = entry.getValue();
            settle(player);
            double score = 0;
            boolean ranked = false;
            for (Bet bet : player.bets) {
                if (bet.placed >= since) {
                    ranked = true;
                    score += bet.result.equals("win") ? number(bet.amount) * (number(bet.odd) - 1)
                            : bet.result.equals("lost") ? -number(bet.amount) : 0;
                }
            }
            if (ranked) {
                Accounts.User user = accounts.user(entry.getKey());
                String nick = user.nickName.isEmpty() ? user.firstName : user.nickName;
                rows.add(new String[]{String.format(Locale.US, "%.2f", score), nick,
                        String.format(Locale.US, "%.2f", player.wallet), user.id});
            }
        }
        rows.sort(Comparator.comparingDouble((String[] r) -> -Double.parseDouble(r[0])));
        StringBuilder xml = new StringBuilder("<ranking count=\"" + rows.size() + "\">");
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < rows.size(); i++) {
            String[] r = rows.get(i);
            String attributes = String.format(" rank=\"%d\" nick=\"%s\" score=\"%s\" wallet=\"%s\" appId=\"22\" userId=\"%s\"/>",
                    i + 1, escape(r[1]), r[0], r[2], r[3]);
            list.append("<user").append(attributes);
            if (r[3].equals(userId)) {
                xml.append("<me").append(attributes);
            }
        }
        return xml.append(list).append("</ranking>").toString();
    }

    /**
     * The match whose id leads the text (the widget's match parameter): its teams and score, or its
     * kick-off if not started (attribute texts, already escaped as the page needs).
     */
    synchronized String describe(String match) throws IOException {
        String id = String.valueOf(match).replaceAll("\\D.*", "");
        Map<String, String> m = matches().get(id);
        if (m == null) {
            return "Partido " + id + " desconocido.";
        }
        return m.get("homeName") + ("2".equals(m.get("flag")) ? " vs " + m.get("awayName") + ", " + m.get("dtime")
                : " " + m.get("homeScore") + " : " + m.get("awayScore") + " " + m.get("awayName"));
    }

    /** Every match of the schedules by id, with its attributes (those of a schedule where it is finished, if any). */
    private Map<String, Map<String, String>> matches() throws IOException {
        Map<String, Map<String, String>> matches = new LinkedHashMap<>();
        try (var files = Files.list(schedules)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Matcher m = MATCH.matcher(Files.readString(file));
                while (m.find()) {
                    Map<String, String> attributes = new LinkedHashMap<>();
                    Matcher a = ATTRIBUTE.matcher(m.group(1));
                    while (a.find()) {
                        attributes.put(a.group(1), a.group(2));
                    }
                    if (!matches.containsKey(attributes.get("id")) || "0".equals(attributes.get("flag"))) {
                        matches.put(attributes.get("id"), attributes); // finished in any schedule is finished
                    }
                }
            }
        }
        return matches;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.replace(',', '.'));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
