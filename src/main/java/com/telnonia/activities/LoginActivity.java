/*
 * Shows the login form, labelled from the shared "appTerms" table, checks the entered email and
 * password, and runs a UserLogin task whose reply comes back through processFinish, which opens
 * MainActivity on "OK" or shows the reply as an error banner. Whenever Util.chekingData() is true
 * at creation or start, the screen finishes and hands over to SplashScreenActivity instead. The
 * lifecycle methods share state through the MyApplication store: onStop sets "redownloadData" when
 * the whole app goes to the background, and onResume asks the Redownload helper to refresh while
 * that flag is true. onStart and onStop bracket a timing window that is reported in whole seconds.
 */
package com.telnonia.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.commericalmeritum.SendUserImpressionsAndClicks;
import com.commericalmeritum.settings.SendUserStat;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.main.AsyncResponse;
import com.esports.service.main.UserLogin;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.telnonia.R;
import com.telnonia.download.Redownload;
import com.telnonia.pushnotifications.NotificationUtils;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Util;

import java.util.LinkedHashMap;

/**
 * Acts as its own AsyncResponse for the login task and as the focus listener for both input
 * fields.
 */
public class LoginActivity extends AppCompatActivity implements AsyncResponse, View.OnFocusChangeListener {

    private RelativeLayout rlSplashScreenMessageNotification;
    private Context context;
    private EditText email,password;
    private String response2 = "";
    /**
     * Wall-clock time in milliseconds taken in onStart; onStop subtracts it to get the time spent
     * on screen.
     */
    private long currentTime;
    /**
     * Holds this activity so the click listener, where this means the listener itself, can hand
     * the activity to UserLogin as its delegate.
     */
    private final AsyncResponse asyncResponse = this;
    private ImageView ivEmail, ivPassword;

    /**
     * Taken from the application in the constructor so onResume can trigger a data refresh.
     */
    private Redownload redownload;


    public LoginActivity() {
        this.redownload = MyApplication.getInstance().getRedownload();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Checked before any view setup; when true, the activity finishes and starts
        // SplashScreenActivity without binding any widgets.
        if (Util.chekingData()) {
            Intent i = new Intent(getApplicationContext(), SplashScreenActivity.class);
            finish();
            startActivity(i);
        } else {

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            getWindow().setBackgroundDrawableResource(R.drawable.bg_guest_2);
            Bundle bundle = getIntent().getExtras();

            context = this;
            ivEmail = (ImageView) findViewById(R.id.ivMail);
            ivPassword = (ImageView) findViewById(R.id.ivPassword);

            // Published as "guestContext" in the shared store; onResume publishes it again, so the
            // value follows whichever guest screen was last resumed.
            MyApplication.getInstance().set("guestContext",context);

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);



            rlSplashScreenMessageNotification  = (RelativeLayout) findViewById(R.id.rlSplashScreenMessageNotification);

            TextView headerTextView  = (TextView) findViewById(R.id.header_login);
            // Each label comes from the "appTerms" map, and get(...).getTerm() here expects the
            // key to be present, unlike the err_mandatory lookup further down, which has a literal
            // fallback.
            headerTextView.setText(((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("loginTitle").getTerm());
            headerTextView.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

            email = (EditText) findViewById(R.id.email_text);
            email.setHint(((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("Log1Email").getTerm());
            email.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

            password = (EditText) findViewById(R.id.password);
            password.setHint(((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("Log1Pass").getTerm());
            password.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

            // Both fields report focus changes to onFocusChange, which swaps the icon highlight.
            email.setOnFocusChangeListener(this);
            password.setOnFocusChangeListener(this);



            // PasswordRecoveryActivity sends these extras after a successful request: "email"
            // fills in the field, and "response" is shown as a success banner for 4000 ms instead
            // of the 2000 ms used for errors.
            if (bundle != null) {
                email.setText(bundle.getString("email", ""));
                // The password is set only when the key exists, so a caller that sends just the
                // email leaves the field empty.
                if (bundle.getString("password") != null) {
                    password.setText(bundle.getString("password", ""));
                }


                    if (bundle.getString("response") != null) {
                        Utils.makeNotification(GFMinimalNotificationStyle.SUCCESS, getApplicationContext(), bundle.getString("response"), (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 4000, 500);
                    }

            }


            TextView forgotPassword = (TextView) findViewById(R.id.forgot_password);
            forgotPassword.setText(((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("forgotPass").getTerm());
            forgotPassword.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

            forgotPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // This screen finishes rather than staying below the recovery screen; the
                    // recovery screen's back handler starts a new login screen.
                    Intent i = new Intent(getApplicationContext(), PasswordRecoveryActivity.class);
                    finish();

                    startActivity(i);

                }
            });


            Button button = (Button) findViewById(R.id.login_button);
            button.setText(((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("loginTitle").getTerm());
            button.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Checks run in order: network, then both fields non-empty, then an "@" in the
                    // email. For example, "user" with any password fails the last check and shows
                    // err_wrong_email, while an empty password shows err_mandatory even when the
                    // email is valid.
                    if (Util.isNetworkConnected(context)) {

                        if (!email.getText().toString().equals("") && !password.getText().toString().equals("")) {
                            if (email.getText().toString().contains("@")) {
                                // A stats upload starts alongside the login request; both go to
                                // the shared thread pool executor, so they can run in parallel
                                // rather than one after the other.
                                SendUserStat sendUserStat = new SendUserStat(context,Constants.APP_ID);
                                sendUserStat.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                UserLogin login = new UserLogin();
                                // The delegate is set before execution so the task's result can be
                                // delivered to processFinish.
                                login.delegate = asyncResponse;
                                login.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getApplicationContext(), Constants.APP_ID, email.getText().toString(), password.getText().toString(), Settings.getLanguage(getApplicationContext()));
                            } else {
                                Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, ((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("err_wrong_email").getTerm(), (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
                            }

                        } else {
                            // Falls back to a literal English message when the term table has no
                            // err_mandatory entry.
                            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, (((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("err_mandatory")==null)?"Please fill all mandatory fields...":((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("err_mandatory").getTerm(), (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
                        }
                    } else {
                        Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, ((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("networkProblem").getTerm(), (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
                    }
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back starts GuestActivity as a new activity and finishes this one.
        Intent i = new Intent(getApplicationContext(), GuestActivity.class);
        finish();
        startActivity(i);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens the timing window that onStop closes; it is reset on every start, so each visible
        // period is measured separately.
        currentTime = System.currentTimeMillis();
        // Repeated here because onStart also runs when the screen comes back into view, and
        // onCreate does not run again then.
        if (Util.chekingData()) {
            Intent i = new Intent(getApplicationContext(), SplashScreenActivity.class);
            finish();
            startActivity(i);
        }


    }

    @Override
    protected void onStop() {
        super.onStop();

        // Only when the whole app has gone to the background, not when another screen of the app
        // covers this one, is a refresh flagged and the impression and stat uploads started.
        if (NotificationUtils.isAppIsInBackground(LoginActivity.this)) {
            MyApplication.getInstance().set("redownloadData", true);
            // The network check guards only the uploads; the refresh flag above is set even when
            // offline.
            if (Util.isNetworkConnected(context)) {


                 SendUserImpressionsAndClicks sendUserImpressionsAndClicks = new SendUserImpressionsAndClicks(context,Constants.APP_ID);
                 sendUserImpressionsAndClicks.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                 SendUserStat sendUserStat = new SendUserStat(context,Constants.APP_ID);
                 sendUserStat.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


            }
        }

        // Elapsed time is cut to whole seconds. For example, a start at 1,000 ms and a stop at
        // 13,750 ms give 12,750 ms and report 12 seconds.
        long currentTime2 = System.currentTimeMillis();
        long timeMilis = (currentTime2 - currentTime);
        long timeSeconds = timeMilis / 1000;
        Utils.measureTime(getApplicationContext(), timeSeconds);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logged-in users are reported under getUserR and others under getUserD, both with the
        // same fixed code for this screen.
        if (Settings.isLoggedIn(context)) {
            com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, Settings.getUserR(context), "72003");
        } else {
            com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, Settings.getUserD(context), "72003");
        }

        MyApplication.getInstance().set("guestContext",this);

        // Reacts to the flag set in onStop when the app went to the background, so returning to
        // the app triggers a data download.
        if((Boolean) MyApplication.getInstance().get("redownloadData")){
            this.redownload.downloadData();
        }
    }

    @Override
    public String processFinish(String result) {
        String[] output = Util.explode(result);
        if (output != null) {
            result = output[0];

        }

        if (result.equals("OK")) {

            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        } else {
            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, result, (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
        }

        return null;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // A field gaining focus gets its red icon with a fade-in, and the other icon is reset.
        // Losing focus is ignored, because the field that gains focus updates both icons.
        switch (view.getId()) {
            case R.id.email_text:

                if (hasFocus) {
                    ivEmail.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
                    ivEmail.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_mail_red));
                    ivPassword.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_password));


                }
                break;

            case R.id.password:
                if (hasFocus) {
                    ivEmail.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_mail));
                    ivPassword.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
                    ivPassword.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_password_red));
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
