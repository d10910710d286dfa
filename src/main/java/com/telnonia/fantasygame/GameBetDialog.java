/*
 * Offers two ways to bet on one game: with the in-game balance or through the sponsor's real-money
 * option. The game button, if a network is available, closes this dialog and opens PlaceBetDialog
 * with the same game, team terms, bet type and league. The real-money button hands allLinks, the
 * notification view and this dialog to SponsorIntegrationClickListener. This dialog implements
 * BetDialogsView, and its showProgress and hideProgress toggle the loading indicator. Without a
 * network, either button opens NoInternetConnectionDialog instead. The "gameShowed" flag is set
 * true on show and false on dismissal.
 */
package com.telnonia.fantasygame;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dinamicmeritummenu.pojo.AppTerm;
import com.telnonia.R;
import com.telnonia.activities.MainActivity;
import com.telnonia.pojo.AllLinks;
import com.telnonia.pojo.Games;
import com.telnonia.pojo.TeamTerms;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Util;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.LinkedHashMap;

public class GameBetDialog implements BetDialogsView {

    private Context context;

    private Dialog dialog;
    private RelativeLayout notification;
    private PlaceBetDialog placeBetDialog;
    private Bundle bundle;
    private Fragment fragment;
    private Games game;
    private int betType;
    private String leagueName;
    private String leagueId;
    private LinkedHashMap<String, TeamTerms> teamTerms;
    private AllLinks allLinks;
    private FragmentManager fragmentManager;
    private AVLoadingIndicatorView progressBar;

    /**
     * The arguments are kept only to be passed on to PlaceBetDialog when the game button is
     * tapped.
     */
    public GameBetDialog(Context context, Games game, LinkedHashMap<String, TeamTerms> teamTerms, int betType, String leagueName, String leagueId) {

        this.context = context;
        this.game = game;
        this.teamTerms = teamTerms;
        this.betType = betType;
        this.leagueName = leagueName;
        this.leagueId = leagueId;
        // allLinks is captured at construction, so the sponsor click uses the value stored at that
        // moment.
        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        // The context must be a MainActivity, because the cast here fails for any other context.
        fragmentManager = ((MainActivity) context).fragmentManager;

    }

    @Override
    public void showDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable by an outside touch; the back key is handled by the listener below.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogInterface.dismiss();
                    MyApplication.getInstance().set("gameShowed", false);
                }
                // Every key event is consumed, and only back dismisses the dialog and clears
                // gameShowed.
                return true;
            }
        });
        dialog.setContentView(R.layout.game_bet_dialog);

        progressBar = (AVLoadingIndicatorView) dialog.findViewById(R.id.animation);
        // The indicator starts hidden and only appears through showProgress.
        progressBar.setVisibility(View.GONE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // This view is not used in this class except as an argument to the sponsor click handler.
        notification = (RelativeLayout) dialog.findViewById(R.id.rlSplashScreenMessageNotification);
        TextView text = (TextView) dialog.findViewById(R.id.info_text);
        // Each label uses its appTerms entry when present and a built-in English text otherwise;
        // the appTerms map itself must exist.
        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("realMoneyPopupText") != null)
            text.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("realMoneyPopupText").getTerm());
        else
            text.setText("Wanna earn some real money?");

        TextView headerText = (TextView) dialog.findViewById(R.id.game_bet);
        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betDlgTitle") != null)
            headerText.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betDlgTitle").getTerm());
        else
            headerText.setText("BET");
        Button gameButton = (Button) dialog.findViewById(R.id.button_game);
        gameButton.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

        Button betButton = (Button) dialog.findViewById(R.id.button_bet);
        betButton.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betDlgBtnGame") != null)
            gameButton.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betDlgBtnGame").getTerm());
        else
            gameButton.setText("GAME");
        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betDlgBtnReal") != null)
            betButton.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("betDlgBtnReal").getTerm());
        else
            betButton.setText("BET");


        gameButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Connectivity is checked at tap time, not when the dialog opens.
                if (Util.isNetworkConnected(context)) {
                    // removeDialog sets gameShowed false before PlaceBetDialog is created and
                    // shown.
                    removeDialog();
                    // Each tap creates a new PlaceBetDialog with all of this dialog's constructor
                    // arguments.
                    placeBetDialog = new PlaceBetDialog(context, game, teamTerms, betType, leagueName, leagueId);
                    placeBetDialog.showDialog();
                } else {
                    // This dialog stays open beneath the no-internet notice.
                    new NoInternetConnectionDialog(context).showDialog();
                }
            }
        });

        betButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (Util.isNetworkConnected(context)) {
                    // This dialog itself is passed along with the links and notification view.
                    SponsorIntegrationClickListener.sponsorIntegrationClick(context, allLinks, notification, GameBetDialog.this);
                } else {
                    new NoInternetConnectionDialog(context).showDialog();
                }

            }
        });


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());

        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is the screen width times the shared dialog percentage, truncated to an int, as in
        // the other dialogs.
        lp.width = (int) ((context.getResources().getDisplayMetrics().widthPixels) * Constants.SCREEN_WIDTH_PERCENTAGE_FOR_DIALOG);


        dialog.show();
        // The changed gravity, height and width are applied once the dialog is shown.
        dialog.getWindow().setAttributes(lp);
        MyApplication.getInstance().set("gameShowed", true);
    }

    @Override
    public void removeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clears the flag only when a dialog was actually created.
            MyApplication.getInstance().set("gameShowed", false);
        }
    }

    @Override
    public void showProgress() {
        setProgressBarVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        setProgressBarVisibility(View.GONE);
    }


    /**
     * The null check makes calls before showDialog a no-op, since the indicator is only found when
     * the layout is set.
     */
    public void setProgressBarVisibility(int visibility) {
        if (progressBar != null)
            progressBar.setVisibility(visibility);
    }
}
