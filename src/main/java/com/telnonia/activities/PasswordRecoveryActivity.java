/*
 * Shows a one-field form that sends a PasswordRecovery request for the entered email and receives
 * the reply through processFinish. On "OK" it finishes and opens LoginActivity with the email and
 * the server message as extras, which that screen fills in and shows as a success banner; any
 * other reply appears here as an error banner. The lifecycle handling follows the login screen: a
 * redirect to SplashScreenActivity when Util.chekingData() is true, a background flag and uploads
 * on stop, a refresh on resume, and time-on-screen reporting in seconds.
 */
package com.telnonia.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.commericalmeritum.SendUserImpressionsAndClicks;
import com.commericalmeritum.settings.SendUserStat;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.main.AsyncResponse;
import com.esports.service.main.PasswordRecovery;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.NoInternetDialog;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.telnonia.R;
import com.telnonia.download.Redownload;
import com.telnonia.pushnotifications.NotificationUtils;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Util;

import java.util.LinkedHashMap;

public class PasswordRecoveryActivity extends AppCompatActivity implements AsyncResponse {

    private RelativeLayout rlSplashScreenMessageNotification;
    private Context context;
    private EditText email;
    private long currentTime;
    private boolean isInBackground;
    private NoInternetDialog noInternetDialog;
    /**
     * Holds this activity so the click listener, where this means the listener itself, can set it
     * as the PasswordRecovery delegate.
     */
    private final AsyncResponse asyncResponse = this;
    private Redownload redownload;

    /**
     * Holds the second part of the latest reply between parsing in processFinish and the hand-off
     * to LoginActivity; it is cleared once passed on.
     */
    private String message = "";

    public PasswordRecoveryActivity() {
        this.redownload = MyApplication.getInstance().getRedownload();

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Opens the timing window that onStop closes.
        currentTime = System.currentTimeMillis();

        if (Util.chekingData()) {
            Intent i = new Intent(getApplicationContext(), SplashScreenActivity.class);
            finish();
            startActivity(i);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    protected void onStop() {
        // The background check, uploads and timing all run before super.onStop(). The refresh flag
        // is set whenever the whole app is in the background, even when there is no network for
        // the uploads.
        if (NotificationUtils.isAppIsInBackground(PasswordRecoveryActivity.this)) {
            MyApplication.getInstance().set("redownloadData", true);
            if (Util.isNetworkConnected(context)) {


                SendUserImpressionsAndClicks sendUserImpressionsAndClicks = new SendUserImpressionsAndClicks(context,Constants.APP_ID);
                sendUserImpressionsAndClicks.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                SendUserStat sendUserStat = new SendUserStat(context,Constants.APP_ID);
                sendUserStat.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        }

        // Integer division drops the fraction. For example, 59,999 ms on screen is reported as 59
        // seconds.
        long currentTime2 = System.currentTimeMillis();
        long timeMilis = (currentTime2 - currentTime);
        long timeSeconds = timeMilis / 1000;
        Utils.measureTime(getApplicationContext(), timeSeconds);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports the visit under the logged-in or guest user id, with this screen's fixed code.
        if (Settings.isLoggedIn(context)) {
            com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, Settings.getUserR(context), "72004");
        } else {
            com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, Settings.getUserD(context), "72004");
        }

        MyApplication.getInstance().set("guestContext",this);

        // Downloads fresh data when onStop flagged that the app had gone to the background.
        if((Boolean) MyApplication.getInstance().get("redownloadData")){
            this.redownload.downloadData();
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back starts a new LoginActivity, because the login screen finished itself when it opened
        // this one.
        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
        finish();
        startActivity(i);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_recovery);

        // When true, the activity finishes and starts SplashScreenActivity without binding any
        // widgets.
        if (Util.chekingData()) {
            Intent i = new Intent(getApplicationContext(), SplashScreenActivity.class);
            finish();
            startActivity(i);
        } else {

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            getWindow().setBackgroundDrawableResource(R.drawable.bg_guest_2);
            context = this;

            rlSplashScreenMessageNotification  = (RelativeLayout) findViewById(R.id.rlSplashScreenMessageNotification);

            TextView headerTextView  = (TextView) findViewById(R.id.header_pass);
            headerTextView.setText(((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("passRecTitle").getTerm());
            headerTextView.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

            email = (EditText) findViewById(R.id.email_text_recovery);
            email.setHint(((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("Log1Email").getTerm());
            email.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

            Button button = (Button) findViewById(R.id.pass_recovery);
            button.setText(((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("passBtn").getTerm());
            button.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Util.isNetworkConnected(context)) {
                        // After the network check, only emptiness and then an "@" are checked. For
                        // example, a single space passes the empty check and then fails on the
                        // missing "@".
                        if (email.getText().toString().equals("")) {
                            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, (((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("err_mandatory")==null)?"Please fill all mandatory fields...":((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("err_mandatory").getTerm(), (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);

                        } else {

                            if (email.getText().toString().contains("@")) {
                                PasswordRecovery passwordRecovery = new PasswordRecovery();
                                passwordRecovery.delegate = asyncResponse;
                                // Arguments are passed in order: context, app id, email and
                                // language; no password is sent.
                                passwordRecovery.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getApplicationContext(), Constants.APP_ID, email.getText().toString(), Settings.getLanguage(getApplicationContext()));
                            } else {
                                Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, ((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("err_wrong_email").getTerm(), (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
                            }


                        }
                    } else {
                        Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, ((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("networkProblem").getTerm(), (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
                    }
                }
            });

        }


    }


    @Override
    public String processFinish(String result) {


        // When explode returns parts, the first is the status and the second the message. For
        // example, parts "OK" and some text send that text to the login screen, while a status
        // other than "OK" is itself shown as the error text.
        String[] output = Util.explode(result);
        if (output != null) {
            result = output[0];
            message = output[1];
        }

        if (result.equals("OK")) {

            Bundle emailBundle = new Bundle();
            emailBundle.putString("email", email.getText().toString());
            emailBundle.putString("response", message);
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            intent.putExtras(emailBundle);
            // Cleared before leaving, so a later reply that explode returns no parts for does not
            // reuse an old message.
            message = "";
            // This screen finishes so it is not left under the login screen it opens.
            finish();
            startActivity(intent);
        } else {
            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, result, (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
        }

        return null;

    }
}
