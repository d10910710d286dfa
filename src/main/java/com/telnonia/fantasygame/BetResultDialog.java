/*
 * Builds the settled-bets dialog with PlaceBetDialog's layout, term and display helpers. Its
 * counts come from the Settings strings that ParseUserBets stores from the reply's won, draw and
 * lost fields. Each showDialog creates a new Dialog and keeps only the latest one, which
 * removeDialog dismisses. Before any showDialog, removeDialog does nothing.
 */
package com.telnonia.fantasygame;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.telnonia.R;
import com.telnonia.activities.MainActivity;
import com.telnonia.fragments.predicitions.PredictionsFragment;
import com.telnonia.settings.Settings;
import com.telnonia.settings.Util;

/**
 * The user's bets settled since the last download: won, draw and lost counts. "History" opens the
 * picks tab of the predictions.
 */
public class BetResultDialog {

    private Context context;
    private Dialog dialog;

    public BetResultDialog(Context context) {
        this.context = context;
    }

    public void showDialog() {
        dialog = PlaceBetDialog.newDialog(context, R.layout.bet_result_dialog);
        ((TextView) dialog.findViewById(R.id.bet_result_title)).setText(PlaceBetDialog.term("popInfoTitle", "TUS RESULTADOS"));
        ((TextView) dialog.findViewById(R.id.bet_result_won)).setText(PlaceBetDialog.term("popInfoWin", "Ganadas") + ": " + count(Settings.getUserWonGames(context)));
        ((TextView) dialog.findViewById(R.id.bet_result_draw)).setText(PlaceBetDialog.term("popInfoDraw", "Empatadas") + ": " + count(Settings.getUserDrawGames(context)));
        ((TextView) dialog.findViewById(R.id.bet_result_lost)).setText(PlaceBetDialog.term("popInfoLost", "Perdidas") + ": " + count(Settings.getUserLostGames(context)));

        Button history = (Button) dialog.findViewById(R.id.bet_result_history);
        history.setText(PlaceBetDialog.term("popInfoHistory", "VER HISTORIAL"));
        // Dismisses first, then swaps fragment_main for a PredictionsFragment whose "tab" argument
        // 1 selects the picks tab, animated and added to the back stack.
        history.setOnClickListener(v -> {
            removeDialog();
            // The cast assumes the dialog was built with a MainActivity context; any other Context
            // throws ClassCastException on click.
            MainActivity mainActivity = (MainActivity) context;
            PredictionsFragment fragment = new PredictionsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("tab", 1);
            fragment.setArguments(bundle);
            Util.clearFragmentBackStack(mainActivity.fragmentManager);
            mainActivity.fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                    .replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
        });
        Button close = (Button) dialog.findViewById(R.id.bet_result_close);
        close.setText(PlaceBetDialog.term("betClose", "CERRAR"));
        close.setOnClickListener(v -> removeDialog());

        PlaceBetDialog.showWide(dialog, context);
    }

    public void removeDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * ParseUserBets writes an empty count when the reply lacks won, draw or lost, and that shows
     * as 0; any other string shows unchanged, e.g. "" gives 0 and "2" gives 2.
     */
    private static String count(String games) {
        return games.equals("") ? "0" : games;
    }
}
