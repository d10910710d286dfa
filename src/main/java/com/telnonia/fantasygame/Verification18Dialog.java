/*
 * Collects the 18+ declaration and a nickname before a bet. Each checkbox change and each edit of
 * the nickname runs check(), which alone decides whether confirm is enabled. Confirm saves the
 * nickname on the device, sends it with SetNickName on the thread pool without waiting for a
 * reply, closes this dialog and opens PlaceBetDialog with the arguments kept from the constructor.
 * "gameShowed" is set while the dialog is up and cleared on dismiss.
 */
package com.telnonia.fantasygame;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.esports.service.main.SetNickName;
import com.esports.service.settings.Settings;
import com.telnonia.R;
import com.telnonia.activities.MainActivity;
import com.telnonia.pojo.Games;
import com.telnonia.pojo.TeamTerms;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;

import java.util.LinkedHashMap;

/**
 * The step before a registered user's first bet: the 18+ declaration and a nickname of up to 10
 * letters or digits. The nickname is stored on the device (Settings.setNickName) and on the user's
 * account (SetNickName), and the bet continues in PlaceBetDialog with the same arguments.
 */
public class Verification18Dialog {

    private MainActivity context;
    /**
     * The game, terms, betType and league values are only held so they can be passed on unchanged
     * to PlaceBetDialog on confirm.
     */
    private Games game;
    private LinkedHashMap<String, TeamTerms> teamTerms;
    private int betType;
    private String leagueName;
    private String leagueId;

    private Dialog dialog;
    private CheckBox over18;
    private EditText nickName;
    private TextView message;
    private Button confirm;

    public Verification18Dialog(MainActivity context, Games game, LinkedHashMap<String, TeamTerms> teamTerms, int betType, String leagueName, String leagueId) {
        this.context = context;
        this.game = game;
        this.teamTerms = teamTerms;
        this.betType = betType;
        this.leagueName = leagueName;
        this.leagueId = leagueId;
    }

    public void showDialog() {
        dialog = PlaceBetDialog.newDialog(context, R.layout.verification18_dialog);
        // Every dismissal clears "gameShowed", including the one that confirm triggers.
        dialog.setOnDismissListener(d -> MyApplication.getInstance().set("gameShowed", false));
        ((TextView) dialog.findViewById(R.id.verification_title)).setText(PlaceBetDialog.term("betVerificationTitle", "VERIFICACI\u00d3N"));
        ((TextView) dialog.findViewById(R.id.verification_text)).setText(PlaceBetDialog.term("betVerificationText", "Para apostar debes ser mayor de edad y elegir un apodo."));
        over18 = (CheckBox) dialog.findViewById(R.id.verification_over_18);
        over18.setText(PlaceBetDialog.term("over_18_msg", "Declaro que soy mayor de 18 a\u00f1os."));
        // A tick or untick reruns the full check, so unticking after a good nickname disables
        // confirm again.
        over18.setOnCheckedChangeListener((button, checked) -> check());
        nickName = (EditText) dialog.findViewById(R.id.verification_nickname);
        nickName.setHint(PlaceBetDialog.term("betInsertNickName", "Ingresa tu apodo"));
        nickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                check();
            }
        });
        message = (TextView) dialog.findViewById(R.id.verification_message);

        Button cancel = (Button) dialog.findViewById(R.id.verification_cancel);
        cancel.setText(PlaceBetDialog.term("betCancel", "CANCELAR"));
        cancel.setOnClickListener(v -> removeDialog());
        confirm = (Button) dialog.findViewById(R.id.verification_confirm);
        confirm.setText(PlaceBetDialog.term("betConfirm", "CONFIRMAR"));
        // Confirm starts disabled; only check() enables it.
        confirm.setEnabled(false);
        confirm.setOnClickListener(v -> {
            // Both stores get the text as typed, untrimmed. check() ran on the last edit and
            // confirm is only enabled when it passed, so the text holds letters and digits only.
            Settings.setNickName(context, nickName.getText().toString());
            new SetNickName().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, Constants.APP_ID, nickName.getText().toString());
            // The verification dialog closes before the bet dialog is built, so only one of them
            // is on screen.
            removeDialog();
            new PlaceBetDialog(context, game, teamTerms, betType, leagueName, leagueId).showDialog();
        });

        PlaceBetDialog.showWide(dialog, context);
        MyApplication.getInstance().set("gameShowed", true);
    }

    public void removeDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Tells what is wrong with the nickname, or that it is good; confirming needs a good nickname
     * and the 18+ box ticked.
     */
    private void check() {
        // The problems are tested in order: empty, longer than 10 characters, then anything
        // outside Unicode letters and digits. For example, a 12-letter name fails on length first,
        // "Ana_7" fails on the character rule, and "José1" passes.
        String nick = nickName.getText().toString();
        String problem = nick.isEmpty() ? PlaceBetDialog.term("nickNameEmpty", "Ingresa un apodo.")
                : nick.length() > 10 ? PlaceBetDialog.term("nickName10Chars", "El apodo puede tener hasta 10 caracteres.")
                : !nick.matches("[\\p{L}\\p{N}]+") ? PlaceBetDialog.term("nickNameCharacters", "El apodo s\u00f3lo puede tener letras y n\u00fameros.") : null;
        // The message always shows, green when the nickname is good and red with the first problem
        // otherwise.
        message.setText(problem == null ? PlaceBetDialog.term("nickNameGood", "\u00a1Apodo disponible!") : problem);
        message.setTextColor(ContextCompat.getColor(context, problem == null ? R.color.green_quiz : R.color.main_red_color));
        confirm.setEnabled(problem == null && over18.isChecked());
    }
}
