/*
 * Shows the bonus dialog with PlaceBetDialog's helpers: the amount as "+" plus
 * PlaceBetDialog.money of the stored bonus, and the wallet total from Settings. Its labels are
 * terms that fall back to Spanish defaults. Each showDialog builds a new Dialog; removeDialog
 * dismisses the last one and does nothing if none was shown.
 */
package com.telnonia.fantasygame;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.telnonia.R;
import com.telnonia.activities.MainActivity;
import com.telnonia.settings.Settings;

/**
 * The bonus the user was awarded (Settings bonus amount, read before DownloadUserBets resets it)
 * and the wallet it went to.
 */
public class BonusAwardDialog {

    private MainActivity context;
    private Dialog dialog;

    public BonusAwardDialog(MainActivity context) {
        this.context = context;
    }

    public void showDialog() {
        dialog = PlaceBetDialog.newDialog(context, R.layout.bonus_award_dialog);
        ((TextView) dialog.findViewById(R.id.bonus_title)).setText(PlaceBetDialog.term("bonusTitle", "\u00a1BONUS!"));
        ((TextView) dialog.findViewById(R.id.bonus_message)).setText(PlaceBetDialog.term("bonusMessage", "Recibiste un bonus en tu billetera."));
        ((TextView) dialog.findViewById(R.id.bonus_amount)).setText("+" + PlaceBetDialog.money(Settings.getBonusAmount(context)));
        ((TextView) dialog.findViewById(R.id.bonus_wallet)).setText(PlaceBetDialog.term("walletTxt", "Billetera") + ": " + PlaceBetDialog.money(Settings.getWallet(context)));
        // Closing only dismisses and resets nothing in Settings, so the bonus amount stays until
        // the next ParseUserBets run writes the reply's bonus, 0 when absent.
        Button close = (Button) dialog.findViewById(R.id.bonus_close);
        close.setText(PlaceBetDialog.term("betClose", "CERRAR"));
        close.setOnClickListener(v -> removeDialog());
        PlaceBetDialog.showWide(dialog, context);
    }

    public void removeDialog() {
        if (dialog != null)
            dialog.dismiss();
    }
}
