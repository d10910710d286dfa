/*
 * Runs one game bet from the form to the stored result. The constructor picks the odd from
 * betType. showDialog either sends a guest (getUserR "0") to FantasyLoginDialog or builds the
 * form, whose amount field keeps a live potential win. placeBet checks the amount against the
 * wallet and the network, then starts SendBetData with this as delegate for processFinish. On an
 * "OK" reply, processFinish updates the wallet, the bet count, "betMatchIds" and "userBets",
 * rebinds the lists on screen and freezes the form; its later dismissal may chain
 * ProceedPopupDialog. The static helpers term, number, money, newDialog and showWide are shared
 * with the other dialogs of the package.
 */
package com.telnonia.fantasygame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.main.AsyncResponse;
import com.telnonia.R;
import com.telnonia.activities.MainActivity;
import com.telnonia.fragments.SportsRadarFragment;
import com.telnonia.fragments.home_swipe.NewsHomeFragment;
import com.telnonia.fragments.homescreen.HomeScreenSR;
import com.telnonia.pojo.AllLinks;
import com.telnonia.pojo.Games;
import com.telnonia.pojo.TeamTerms;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Settings;
import com.telnonia.settings.Util;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * The game bet on one match: the user stakes an amount of the wallet on betType (1 home, 2 away,
 * 3 draw) at the match's odd, and it is posted through SendBetData. A guest is asked to register
 * instead. A placed bet is stored at once (wallet, "betMatchIds", "userBets", number of bets), so
 * the odds of the match lock; when real bets are active, closing then offers ProceedPopupDialog.
 */
public class PlaceBetDialog implements AsyncResponse {

    /**
     * Cast to MainActivity for the guest path and to Activity after a successful bet, so it has to
     * be a MainActivity in the first case and an Activity in the second.
     */
    private Context context;
    private Games game;
    private LinkedHashMap<String, TeamTerms> teamTerms;
    private int betType;
    private String leagueName;
    /**
     * The odd string as the game gives it. It is sent unchanged to the server and stored in the
     * UserBet, and is parsed with number() only to compute the potential win.
     */
    private String odd;
    /**
     * Captured by placeBet from the trimmed field and read again in processFinish. The wallet is
     * therefore debited by the amount that was sent, even if the still-editable field changed
     * while the request ran.
     */
    private String amountText;
    /**
     * Becomes true only after an "OK" reply. The dismiss listener reads it to decide whether to
     * offer ProceedPopupDialog.
     */
    private boolean placed = false;

    private Dialog dialog;
    private EditText amount;
    private TextView message;
    private Button confirm;
    private Button cancel;
    private AVLoadingIndicatorView progressBar;

    public PlaceBetDialog(Context context, Games game, LinkedHashMap<String, TeamTerms> teamTerms, int betType, String leagueName, String leagueId) {
        this.context = context;
        this.game = game;
        this.teamTerms = teamTerms;
        this.betType = betType;
        this.leagueName = leagueName;
        // betType 1 takes the home odd and 2 the away odd. Any other value, such as 3 for a draw,
        // takes the draw odd.
        odd = betType == 1 ? game.getHomeOdd() : betType == 2 ? game.getAwayOdd() : game.getxOdd();
    }

    public void showDialog() {
        // A guest never reaches the form. The login dialog is shown instead and the dialog field
        // stays unset, so removeDialog then does nothing.
        if (com.esports.service.settings.Settings.getUserR(context).equals("0")) {
            new FantasyLoginDialog((MainActivity) context).showDialog();
            return;
        }
        dialog = newDialog(context, R.layout.place_bet_dialog);
        // Runs for every kind of close (cancel or close button, back key, outside tap). It clears
        // the "gameShowed" flag set at the end of showDialog, and only after a placed bet with
        // real bets active does it chain ProceedPopupDialog.
        dialog.setOnDismissListener(d -> {
            MyApplication.getInstance().set("gameShowed", false);
            if (placed && realBetActive())
                new ProceedPopupDialog(context).showDialog();
        });

        ((TextView) dialog.findViewById(R.id.place_bet_title)).setText(term("betConfirmationTitle", "CONFIRMAR APUESTA"));
        ((TextView) dialog.findViewById(R.id.place_bet_league)).setText(leagueName);
        ((TextView) dialog.findViewById(R.id.place_bet_home)).setText(game.getHomeName());
        ((TextView) dialog.findViewById(R.id.place_bet_vs)).setText(term("betVSTxt", "vs"));
        ((TextView) dialog.findViewById(R.id.place_bet_away)).setText(game.getAwayName());
        loadIcon(game.getHomeID(), (ImageView) dialog.findViewById(R.id.place_bet_home_icon));
        loadIcon(game.getAwayID(), (ImageView) dialog.findViewById(R.id.place_bet_away_icon));
        // The bet-on line names the chosen team, or shows the draw term for any betType other than
        // 1 or 2.
        String team = betType == 1 ? game.getHomeName() : betType == 2 ? game.getAwayName() : term("betDraw", "EMPATE");
        ((TextView) dialog.findViewById(R.id.place_bet_on)).setText(term("betOnTeam", "Apuestas por") + ": " + team);
        ((TextView) dialog.findViewById(R.id.place_bet_odd)).setText(term("oddTxt", "Cuota") + ": " + odd);
        ((TextView) dialog.findViewById(R.id.place_bet_wallet)).setText(term("walletTxt", "Billetera") + ": " + money(Settings.getWallet(context)));

        final TextView toWin = (TextView) dialog.findViewById(R.id.place_bet_to_win);
        // The potential win reads 0.00 until an amount is typed.
        toWin.setText(term("toWinTxt", "Para ganar") + ": " + money(0));
        amount = (EditText) dialog.findViewById(R.id.place_bet_amount);
        amount.setHint(term("betAmountTxt", "Monto"));
        amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed on every edit, with unreadable text counted as 0. For example, "20"
                // at odd "1.75" shows 35.00, and "abc" shows 0.00.
                toWin.setText(term("toWinTxt", "Para ganar") + ": " + money(number(s.toString()) * number(odd)));
            }
        });

        message = (TextView) dialog.findViewById(R.id.place_bet_message);
        progressBar = (AVLoadingIndicatorView) dialog.findViewById(R.id.animation);
        progressBar.setVisibility(View.GONE);
        cancel = (Button) dialog.findViewById(R.id.place_bet_cancel);
        cancel.setText(term("betCancel", "CANCELAR"));
        cancel.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        // Cancel only dismisses. After a placed bet the same button is relabelled as close and
        // still just dismisses, which lets the dismiss listener run.
        cancel.setOnClickListener(v -> removeDialog());
        confirm = (Button) dialog.findViewById(R.id.place_bet_confirm);
        confirm.setText(term("betConfirm", "CONFIRMAR"));
        confirm.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
        confirm.setOnClickListener(v -> placeBet());

        showWide(dialog, context);
        // Set once the dialog is on screen; the dismiss listener resets it.
        MyApplication.getInstance().set("gameShowed", true);
    }

    public void removeDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * The checks run in order: a non-positive or unreadable amount, then an amount above the
     * wallet, then no network. Only when all pass is confirm disabled and the request started, so
     * the button cannot be tapped again until the reply arrives.
     */
    private void placeBet() {
        amountText = amount.getText().toString().trim();
        // "", "0" and "-5" all parse to 0 or less and show the empty-amount message. With a wallet
        // of 100, "150" passes this check and shows the over-wallet message.
        if (number(amountText) <= 0) {
            message.setText(term("amountEmpty", "Ingresa un monto."));
        } else if (number(amountText) > Settings.getWallet(context)) {
            message.setText(term("amountBiggerWallet", "El monto supera tu billetera."));
        } else if (!Util.isNetworkConnected(context)) {
            new NoInternetConnectionDialog(context).showDialog();
        } else {
            message.setText("");
            confirm.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            // The match id and betType go as strings. The odd and the trimmed amount are sent as
            // the user saw them, not reformatted.
            SendBetData sendBetData = new SendBetData(context, String.valueOf(game.getMatchID()), String.valueOf(betType), odd, amountText);
            sendBetData.delegate = this;
            // Runs on the thread pool; SendBetData reports back through the delegate set just
            // above.
            sendBetData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * The placebet reply: "OK|..." on success, else the reason text ("Error" when the request
     * failed).
     */
    @Override
    public String processFinish(String result) {
        // The spinner stops for any reply. If the first exploded part is not "OK", confirm is
        // enabled again and the message shows either the generic error term (for the literal
        // "Error") or the server's own text.
        progressBar.setVisibility(View.GONE);
        String[] parts = Util.explode(result);
        if (parts == null || !parts[0].equals("OK")) {
            confirm.setEnabled(true);
            message.setText(result.equals("Error") ? term("basicErrorTxt", "Ocurri\u00f3 un error. Intente nuevamente.") : result);
            return result;
        }
        // From here the bet is recorded locally in this order: the wallet, the bet count, the
        // match-to-betType map that locks the odds, the user's bet list, and then the screens.
        String matchId = String.valueOf(game.getMatchID());
        // The wallet is debited by the parsed amountText, and the wallet line is redrawn. For
        // example, 100.00 minus "20" shows 80.00.
        Settings.setWallet(context, Settings.getWallet(context) - number(amountText));
        ((TextView) dialog.findViewById(R.id.place_bet_wallet)).setText(term("walletTxt", "Billetera") + ": " + money(Settings.getWallet(context)));
        // The bet count is stored as a string, so it is parsed, incremented and written back.
        Settings.setNumberUserBets(context, String.valueOf(Integer.parseInt(Settings.getNUmberUserBets(context)) + 1));
        ((LinkedHashMap<String, String>) MyApplication.getInstance().get("betMatchIds")).put(matchId, String.valueOf(betType));
        // If no bet list exists yet, a new one is created and stored first, so this bet is kept.
        ArrayList<UserBet> userBets = (ArrayList<UserBet>) MyApplication.getInstance().get("userBets");
        if (userBets == null)
            MyApplication.getInstance().set("userBets", userBets = new ArrayList<>());
        // A new bet enters with the result "pending".
        userBets.add(new UserBet(matchId, String.valueOf(betType), odd, amountText, "pending"));

        // Only the fragment registered under "fragment" is refreshed, through its own method.
        // Other lists rely on the tree-wide rebind below.
        Object shown = MyApplication.getInstance().get("fragment");
        if (shown instanceof NewsHomeFragment)
            ((NewsHomeFragment) shown).setupOdds();
        else if (shown instanceof HomeScreenSR)
            ((HomeScreenSR) shown).refreshPicks();
        else if (shown instanceof SportsRadarFragment)
            ((SportsRadarFragment) shown).refreshPicks();
        // The lists of games on screen (a league's, the predictions') rebind, so the match's odds lock.
        refreshLists(((Activity) context).findViewById(R.id.fragment_main));

        // After success the form is frozen: the amount can no longer change, confirm is hidden and
        // cancel becomes close, so this dialog cannot send the same bet twice.
        placed = true;
        message.setTextColor(ContextCompat.getColor(context, R.color.green_quiz));
        message.setText(term("betPlaced", "\u00a1Apuesta realizada!"));
        amount.setEnabled(false);
        confirm.setVisibility(View.GONE);
        cancel.setText(term("betClose", "CERRAR"));
        return result;
    }

    /**
     * Walks the view tree depth first. It calls notifyDataSetChanged on each RecyclerView that has
     * an adapter and does not descend into it. A RecyclerView without an adapter is walked like
     * any other ViewGroup.
     */
    private static void refreshLists(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null)
            ((RecyclerView) view).getAdapter().notifyDataSetChanged();
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                refreshLists(((ViewGroup) view).getChildAt(i));
    }

    /**
     * True only when droidRealBet is "1" and either no start date is set or the current time is
     * strictly after midnight, device time, of that date. An unparsable date gives false.
     */
    private boolean realBetActive() {
        AllLinks allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        try {
            return allLinks.getDroidRealBet().equals("1") && (allLinks.getActiveRealBetFromDate().equals("")
                    || new Date().after(new SimpleDateFormat("yyyy-MM-dd").parse(allLinks.getActiveRealBetFromDate())));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Team icon as in the live score lists: only with a timestamp for the team and clubIcons "2"
     * or "3", else the placeholder.
     */
    private void loadIcon(String teamId, ImageView icon) {
        // An empty URL lets Glide fall back to the placeholder. A real URL is the stored
        // teamIconUrl prefix, then the team id, ".png", and the team's ts as the pic parameter, so
        // a changed timestamp gives a different URL.
        String clubIcons = ((AllLinks) MyApplication.getInstance().get("allLinks")).getClubIcons();
        TeamTerms team = teamTerms == null ? null : teamTerms.get(teamId);
        String url = team == null || team.getTs().equals("") || !(clubIcons.equals("2") || clubIcons.equals("3")) ? ""
                : MyApplication.getInstance().get("teamIconUrl") + teamId + ".png?pic=" + team.getTs();
        Glide.with(context).load(url).placeholder(R.drawable.placeholder_club).error(R.drawable.placeholder_club).into(icon);
    }

    /**
     * The server term, or the fallback when the terms or the key are missing.
     */
    public static String term(String key, String fallback) {
        // A key that is absent, or present with a null value, both fall back; the map is looked up
        // twice.
        LinkedHashMap<String, AppTerm> terms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
        return terms != null && terms.get(key) != null ? terms.get(key).getTerm() : fallback;
    }

    /**
     * 0 for an empty or unreadable amount or odd.
     */
    public static float number(String text) {
        // Any exception counts as unreadable, including a null text, so callers need no checks of
        // their own. For example, " 2.5 " gives 2.5, and "2,5" gives 0.
        try {
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String money(float amount) {
        // Locale.US keeps the decimal point whatever the device locale. For example, 35 gives
        // "35.00".
        return String.format(Locale.US, "%.2f", amount);
    }

    /**
     * A dialog without title on a transparent window, as the other bet dialogs are.
     */
    static Dialog newDialog(Context context, int layout) {
        // Android requires the no-title feature to be requested before setContentView, which is
        // why it comes first.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Shows the dialog centred at 75% of the screen width.
     */
    static void showWide(Dialog dialog, Context context) {
        // copyFrom keeps the window's other attributes, so only gravity, height and width change.
        // For example, on a 1080-pixel-wide screen with a factor of 0.75, the width is 810. The
        // attributes are applied after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = (int) ((context.getResources().getDisplayMetrics().widthPixels) * Constants.SCREEN_WIDTH_PERCENTAGE_FOR_DIALOG);
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }
}
