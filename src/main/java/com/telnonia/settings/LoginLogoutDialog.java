/*
 * Shows a non-cancelable dialog at the bottom of the screen with a login or logout action and a
 * cancel action. Labels come from the "appTerms" map in MyApplication, with English fallbacks.
 * When Settings.getUserR is "0", the action clears stored user data and opens GuestActivity.
 * Otherwise it logs out of Facebook and clears the same data, but only if the user is logged in,
 * then always sends stats and opens GuestActivity. The supplied context must be an Activity
 * because it is cast in order to finish it and start the next screen.
 */
package com.telnonia.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.commericalmeritum.settings.SendUserStat;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.facebook.login.LoginManager;
import com.telnonia.R;
import com.telnonia.activities.GuestActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LoginLogoutDialog {
    /**
     * Static, so every instance shares it; each action click replaces it.
     */
    private static Intent signUpLogoutUser;
    private final Context context;
    /**
     * Stays null until showDialog runs. removeDialog only reaches the most recently built dialog.
     */
    private Dialog dialog = null;
    private FragmentManager fragmentManager;

    public LoginLogoutDialog(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public void showDialog() {
        // Each call builds a new dialog and replaces the reference, without dismissing any earlier
        // one.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // Returning true consumes every key event; only the back key dismisses the dialog.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });
        dialog.setContentView(R.layout.user_login_logout_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView userMessage = (TextView) dialog.findViewById(R.id.tvUserLogoutMessage);
        TextView userLoginLogout = (TextView) dialog.findViewById(R.id.tvUserLoginLogout);
        TextView userCancel = (TextView) dialog.findViewById(R.id.tvUserCancel);
        // Expects an "appTerms" map to be registered in MyApplication. A missing term falls back
        // to the English text.
        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("canceltxt") == null) {
            userCancel.setText("Cancel");
        } else {
            String textCancel = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("canceltxt").getTerm();
            userCancel.setText(textCancel);
        }
        // The stored value "0" selects the login label and hides the message; any other value
        // shows the logout label and a confirmation question.
        if (com.esports.service.settings.Settings.getUserR(context).equals("0")) {
            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("loginUser") == null) {
                userLoginLogout.setText("Login");
            } else {
                String textLogin = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("loginUser").getTerm();
                userLoginLogout.setText(textLogin);
            }
            userMessage.setVisibility(View.GONE);
        } else {

            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("logoutUser") == null) {
                userLoginLogout.setText("Logout");
            } else {
                String textLogout = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("logoutUser").getTerm();
                userLoginLogout.setText(textLogout);
            }
            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("logoutQuestion") == null) {
                userMessage.setText("Are you sure you want to log off?");
            } else {
                String textLogoutMessage = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("logoutQuestion").getTerm();
                userMessage.setText(textLogoutMessage);
            }
        }
        userLoginLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The value is read again at click time, so it decides the branch even if it
                // changed while the dialog was open.
                if (com.esports.service.settings.Settings.getUserR(context).equals("0")) {
                    //*****************************Application open guest view
                    signUpLogoutUser = new Intent(context.getApplicationContext(), GuestActivity.class);
                    com.esports.service.settings.Settings.setLoggedIn(context, false);
                    ((Activity) context).finish();
                    ((Activity) context).startActivity(signUpLogoutUser);
                    //<editor-fold desc="USER LOGOUT">
                    // Remove info about bet ids and current number of bets
                    Settings.setNumberUserBets(context, "0");
                    com.esports.service.settings.Settings.setNickName(context, "");
                    // Registers new empty containers instead of clearing the old ones, so code
                    // still holding the old references keeps their contents.
                    MyApplication.getInstance().set("userBets", new ArrayList<>());
                    LinkedHashMap<String, Object> matchesList = new LinkedHashMap<>();
                    MyApplication.getInstance().set("betMatchIds", matchesList);
                    //</editor-fold>
                    // Send stats.
                    SendUserStat sendUserStat = new SendUserStat(context, Constants.APP_ID);
                    // The same app id is sent on both paths.
                    sendUserStat.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    // Reset won, draw and lost games to empty.
                    Settings.setUserWonGames(context, "");
                    Settings.setUserDrawGames(context, "");
                    Settings.setUserLostGames(context, "");
                    // The wallet returns to DEFAULT_WALLET, not to an empty string like the game
                    // counters.
                    Settings.setWallet(context, Settings.DEFAULT_WALLET);
                    // Reset sponsor popup.
                    com.esports.service.settings.Settings.setShowSponsorPopUp(context, "0");
                    Settings.setUserName(context, "");

                } else {
                    //<editor-fold desc="USER LOGOUT">
                    if (com.esports.service.settings.Settings.isLoggedIn(context)) {
                        com.esports.service.settings.Settings.setLoggedIn(context, false);
                        LoginManager.getInstance().logOut();
                        // Remove info about bet ids and current number of bets
                        Settings.setNumberUserBets(context, "0");
                        com.esports.service.settings.Settings.setNickName(context, "");
                        MyApplication.getInstance().set("userBets", new ArrayList<>());
                        LinkedHashMap<String, Object> matchesList = new LinkedHashMap<>();
                        MyApplication.getInstance().set("betMatchIds", matchesList);
                        // "0" marks the absence of a picture, the same value MyAccountDialog
                        // checks before downloading one.
                        if (!Settings.getFacebookProfilePicture(context).equals("0")) {
                            // Removing profile picture from settings.
                            Settings.setFacebookProfilePicture(context, "0");
                        }
                        Settings.setUserWonGames(context, "");
                        Settings.setUserDrawGames(context, "");
                        Settings.setUserLostGames(context, "");
                        Settings.setWallet(context, Settings.DEFAULT_WALLET);
                        //</editor-fold>

                        Settings.setUserName(context, "");
                        com.esports.service.settings.Settings.setShowSponsorPopUp(context, "0");
                    }
                    // Send stats.
                    SendUserStat sendUserStat = new SendUserStat(context, Constants.APP_ID);
                    // The thread pool executor lets this task run alongside other AsyncTasks
                    // instead of waiting in the serial queue.
                    sendUserStat.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    signUpLogoutUser = new Intent(context.getApplicationContext(), GuestActivity.class);
                    ((Activity) context).finish();
                    ((Activity) context).startActivity(signUpLogoutUser);
                }
            }
        });
        userCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        mParams.copyFrom(dialog.getWindow().getAttributes());
        mParams.gravity = Gravity.BOTTOM;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is the screen width times the constant, truncated by the cast. For example, 1080
        // px and a factor of 0.5 give 540 px.
        mParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * Constants.SCREEN_WIDTH_PERCENTAGE_FOR_DIALOG);


        dialog.show();
        // The copied and edited attributes replace the window's attributes once the dialog is
        // showing.
        dialog.getWindow().setAttributes(mParams);


    }

    /**
     * Does nothing if showDialog has never run.
     */
    public void removeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
