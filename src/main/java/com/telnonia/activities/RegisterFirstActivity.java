/*
 * Runs the first registration screen, which collects email, password, last name, first name and an
 * optional phone number, then validates them in the click handler. The sign-up page setting picks
 * the path: with "2" the values go to RegisterSecondActivity in a Bundle, and with "1" a
 * UserRegister task submits them and reports back through processFinish, which opens LoginActivity
 * on "OK" or shows the returned text as an error. Localized texts, the font, the notification
 * sizes and the "guestContext" and "redownloadData" entries are shared through the MyApplication
 * key-value store. Lifecycle hooks send users to the splash screen when Util.chekingData() is
 * true, time the visible session, and trigger stats upload and data re-download around
 * backgrounding.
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
import com.esports.service.main.UserRegister;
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
 * Class use to allow to User to enter first data to register account
 *
 */
public class RegisterFirstActivity extends AppCompatActivity implements AsyncResponse, View.OnFocusChangeListener {

    /**
     * The Activity itself, kept as a field so the anonymous click listener can pass it where a
     * Context is needed.
     */
    private final Context context = this;
    /**
     * Holds the second part of the server reply split in processFinish, which is forwarded to the
     * login screen as "response".
     */
    private String message = "";
    private EditText email, password, firstName, lastName, mobilePhone;
    private ImageView ivEmail, ivPassword, ivFirstName, ivLastName, ivMobilePhone;
    /**
     * Alias of this Activity as the callback, because inside the anonymous OnClickListener the
     * keyword this refers to the listener, not to the Activity that implements processFinish.
     */
    private final AsyncResponse asyncResponse = this;
    /**
     * Set in onStart and read in onStop to work out how many seconds the screen was visible.
     */
    private long currentTime;
    private RelativeLayout rlSplashScreenMessageNotification;
    /**
     * Shared re-download helper used by onResume when the "redownloadData" flag is set.
     */
    private Redownload redownload;

    public RegisterFirstActivity()
    {
        // Taken from the application singleton at construction, so MyApplication must already be
        // initialised when the system creates this Activity.
        redownload = MyApplication.getInstance().getRedownload();
    }
    /**
     * Main method to initialize all elements that are required by this class
     * @param savedInstanceState saved state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_first);

        // When Util.chekingData() is true the screen is never built and the user goes to
        // SplashScreenActivity; in that case no field view is looked up and no listener is
        // attached.
        if (Util.chekingData())
        {
            Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
            finish();
            startActivity(intent);
        }
        else {

            //show keyboard
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            this.getWindow().setBackgroundDrawableResource(R.drawable.bg_guest_2);
            // Registers this Activity as the current guest context in the shared store; onResume
            // sets it again so it points here after returning from another screen.
            MyApplication.getInstance().set("guestContext", context);

            rlSplashScreenMessageNotification = (RelativeLayout)findViewById(R.id.rlSplashScreenMessageNotification);

            ivEmail = (ImageView) findViewById(R.id.ivMail);
            ivPassword = (ImageView) findViewById(R.id.ivPassword);
            ivLastName = (ImageView) findViewById(R.id.ivLastName);
            ivFirstName = (ImageView) findViewById(R.id.ivFirstName);
            ivMobilePhone = (ImageView) findViewById(R.id.ivMobilePhone);


            TextView mandatory = (TextView)findViewById(R.id.mandatory);
            mandatory.setTypeface((Typeface)MyApplication.getInstance().get("bariol"));
            // Each visible text comes from the "appTerms" LinkedHashMap of AppTerm objects keyed
            // by name; apart from "err_mandatory" further down, each lookup calls getTerm straight
            // on the result, so these keys must be present.
            mandatory.setText(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("Reg1OptionText")).getTerm());

            //header
            TextView header = (TextView) findViewById(R.id.header_register);
            header.setText(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("Reg1Title")).getTerm());
            header.setTypeface((Typeface)MyApplication.getInstance().get("bariol"));

            //email
            email = (EditText) findViewById(R.id.email_text);
            email.setHint(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("Reg1Email")).getTerm());
            email.setTypeface((Typeface)MyApplication.getInstance().get("bariol"));

            //password
            password = (EditText) findViewById(R.id.password);
            password.setHint(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("Reg1Pass")).getTerm());
            password.setTypeface((Typeface)MyApplication.getInstance().get("bariol"));

            //lastName
            lastName = (EditText) findViewById(R.id.last_name);
            lastName.setHint(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("Reg1LastName")).getTerm());
            lastName.setTypeface((Typeface)MyApplication.getInstance().get("bariol"));


            //firstName
            firstName = (EditText) findViewById(R.id.first_name);
            firstName.setHint(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("Reg1FirstName")).getTerm());
            firstName.setTypeface((Typeface)MyApplication.getInstance().get("bariol"));


            //mobile
            mobilePhone = (EditText) findViewById(R.id.phone);
            mobilePhone.setHint(((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("Reg1Mobile")).getTerm());
            mobilePhone.setTypeface((Typeface)MyApplication.getInstance().get("bariol"));

            //listeners
            email.setOnFocusChangeListener(this);
            password.setOnFocusChangeListener(this);
            lastName.setOnFocusChangeListener(this);
            firstName.setOnFocusChangeListener(this);
            mobilePhone.setOnFocusChangeListener(this);


            final Button registerBtnRight = (Button) findViewById(R.id.register_continue);

            // Only "1" and "2" are handled: "1" labels the button with the title term because the
            // click submits directly, "2" uses the Reg1Btn term because the click moves to a
            // second page. For any other value the button keeps its layout text and the click
            // handler opens nothing after validation passes.
            if (Settings.getSignUpPages(context).equals("1"))
            {
                registerBtnRight.setText(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("Reg1Title")).getTerm());
            }
            else if (Settings.getSignUpPages(context).equals("2"))
            {
                registerBtnRight.setText(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("Reg1Btn")).getTerm());
            }

            registerBtnRight.setTypeface((Typeface)MyApplication.getInstance().get("bariol"));
            registerBtnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Checks run in a fixed order: network first, then the four required fields
                    // (phone is optional), then email format and a minimum password length of 6.
                    // Only the first failing check produces a message.
                    if (Util.isNetworkConnected(context)) {
                        if (!email.getText().toString().equals("") && !password.getText().toString().equals("") && !lastName.getText().toString().equals("") && !firstName.getText().toString().equals(""))
                        {
                            // password.length() is the length of the typed text. For example a
                            // valid email with "abc12" (5 characters) fails here and reaches the
                            // err_pass_format branch.
                            if (Util.checkRegex(email.getText().toString()) && password.length() >= 6)
                            {
                                if (Settings.getSignUpPages(context).equals("2"))
                                {
                                    // Two-page mode hands every typed value to the second step;
                                    // phone is passed even when empty, and "socio" is always an
                                    // empty string at this point.
                                    Intent nextIntent = new Intent(getApplicationContext(), RegisterSecondActivity.class);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("email", email.getText().toString());
                                    mBundle.putString("password", password.getText().toString());
                                    mBundle.putString("lastName", lastName.getText().toString());
                                    mBundle.putString("firstName", firstName.getText().toString());
                                    mBundle.putString("phone", mobilePhone.getText().toString());
                                    mBundle.putString("socio","");

                                    nextIntent.putExtras(mBundle);
                                    startActivity(nextIntent);
                                }
                                else if (Settings.getSignUpPages(context).equals("1"))
                                {
                                    // A new UserRegister is made on each click because an
                                    // AsyncTask instance can be executed only once. Setting
                                    // delegate routes its result to processFinish.
                                    UserRegister userRegister = new UserRegister();
                                    userRegister.delegate = asyncResponse;
                                    // The thread-pool executor lets this task run alongside other
                                    // AsyncTasks, such as the stats uploads started in onStop,
                                    // instead of waiting in the serial queue. Arguments are
                                    // positional: blank strings fill the slots this screen does
                                    // not collect, and the language comes from Settings.
                                    userRegister.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getApplicationContext(), Constants.APP_ID, email.getText().toString(),
                                            password.getText().toString(), lastName.getText().toString(),
                                            firstName.getText().toString(), mobilePhone.getText().toString(),
                                            "","", "", "", "", Settings.getLanguage(getApplicationContext()), "");
                                }
                            }
                            else if (!Util.checkRegex(email.getText().toString()))
                            {
                                // Shows the error in rlSplashScreenMessageNotification, using the
                                // height and text size kept in the shared store.
                                Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("err_wrong_email")).getTerm(),
                                        (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
                            }
                            else if (password.length() < 6)
                            {
                                Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("err_pass_format")).getTerm(),
                                        (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
                            }
                        } else
                        {
                            String warning;
                            // Falls back to a fixed English text when the "err_mandatory" term is
                            // missing from the loaded terms, so this message is shown even without
                            // that entry.
                            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("err_mandatory") == null)
                            {
                                warning = "Please fill all mandatory fields...";
                            }
                            else
                            {
                                warning = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("err_mandatory").getTerm();
                            }

                            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, warning,
                                    (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
                        }
                    } else {
                        // Without a network connection no field is checked; only the
                        // networkProblem term is shown.
                        Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, ((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("networkProblem")).getTerm(),
                                (Long)MyApplication.getInstance().get("notificationHeight"), (Integer)MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
                    }
                }
            });
        }

    }
    /**
     * Method for animate icon of selected field at Register Page
     * @param v View where event happen
     * @param hasFocus True if EditText get focus, False if EditText lose focus
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Highlights the icon of the field that gained focus with its red image and a fade-in, and
        // resets the other four icons to their plain images. Losing focus does nothing, because
        // the field that gains focus next resets every icon.
        switch (v.getId())
        {
            case R.id.email_text:
                if (hasFocus)
                {
                    ivEmail.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
                    ivEmail.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_mail_red));
                    ivPassword.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_password));
                    ivLastName.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_last_name));
                    ivFirstName.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_first_name));
                    ivMobilePhone.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_phone));
                }
                break;
            case R.id.password:
                if (hasFocus)
                {
                    ivEmail.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_mail));
                    ivPassword.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
                    ivPassword.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_password_red));
                    ivLastName.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_last_name));
                    ivFirstName.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_first_name));
                    ivMobilePhone.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_phone));
                }
                break;
            case R.id.last_name:
                if (hasFocus)
                {
                    ivEmail.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_mail));
                    ivPassword.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_password));
                    ivLastName.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
                    ivLastName.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_last_name_red));
                    ivFirstName.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_first_name));
                    ivMobilePhone.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_phone));
                }
                break;
            case R.id.first_name:
                if (hasFocus)
                {
                    ivEmail.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_mail));
                    ivPassword.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_password));
                    ivLastName.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_last_name));
                    ivFirstName.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
                    ivFirstName.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_first_name_red));
                    ivMobilePhone.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_phone));
                }
                break;
            case R.id.phone:
                if(hasFocus)
                {
                    ivEmail.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_mail));
                    ivPassword.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_password));
                    ivLastName.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_last_name));
                    ivFirstName.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_first_name));
                    ivMobilePhone.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
                    ivMobilePhone.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.registration_phone_red));
                }
                break;
            // Any other view id leaves the icons unchanged.
            default:
                break;
        }
    }

    /**
     * method to detect BACK button pressed
     */
    @Override
    public void onBackPressed() {
        // After the default back handling, GuestActivity is started explicitly, so back from this
        // screen always lands on the guest screen.
        super.onBackPressed();

        Intent intent = new Intent(getApplicationContext(), GuestActivity.class);
        finish();
        startActivity(intent);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Start of the visible period that onStop measures.
        currentTime = System.currentTimeMillis();

        // Repeats the onCreate redirect so that returning to an existing instance also goes to the
        // splash screen when Util.chekingData() is true.
        if (Util.chekingData())
        {
            Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onStop() {

        // Runs only when the whole app is going to the background, not when moving to another of
        // its screens. The flag makes onResume re-download data when the user comes back.
        if (NotificationUtils.isAppIsInBackground(this))
        {
            MyApplication.getInstance().set("redownloadData", true);

            if (Util.isNetworkConnected(context)) {
                // Both uploads start only with a network connection and run on the thread pool so
                // they can proceed together.
                new SendUserImpressionsAndClicks(context, Constants.APP_ID).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new SendUserStat(context, Constants.APP_ID).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        // Milliseconds since onStart, converted to whole seconds by integer division. For example,
        // 4999 ms becomes 4 seconds before it is passed to Utils.measureTime.
        long elapsedTime = System.currentTimeMillis() - currentTime;
        elapsedTime = elapsedTime / 1000;
        Utils.measureTime(getApplicationContext(), elapsedTime);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Stats are tagged with the id from Settings.getUserR when logged in, otherwise with
        // Settings.getUserD, and with the fixed code "72001" in both cases.
        if (Settings.isLoggedIn(context))
        {
            com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, Settings.getUserR(context), "72001");
        }
        else
        {
            com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, Settings.getUserD(context), "72001");
        }

        MyApplication.getInstance().set("guestContext", this);
        // Set to true in onStop when the app went to the background, so data is reloaded when the
        // app returns to the foreground on this screen.
        if ((Boolean)MyApplication.getInstance().get("redownloadData")) {
            redownload.downloadData();
        }

    }

    /**
     * Method that receive response from Server about Register Procedure
     * @param output Output send by Server
     */
    @Override
    public String processFinish(String output) {

        // Util.explode splits the server reply. When it returns an array, element 0 is the status
        // and element 1 the message. When it returns null, the raw reply is compared as the status
        // and message keeps its previous value.
        String[] values = Util.explode(output);

        if (values != null)
        {
            output = values[0];
            message = "";
            message = values[1];
        }

        // On "OK" the typed email and password go to LoginActivity together with the server
        // message, and this Activity stays on the back stack.
        if (output.equals("OK"))
        {
            Bundle mBundle = new Bundle();
            mBundle.putString("email", email.getText().toString());
            mBundle.putString("password", password.getText().toString());
            mBundle.putString("response", message);
            Intent loginScreen = new Intent(getApplicationContext(), LoginActivity.class);
            loginScreen.putExtras(mBundle);
            startActivity(loginScreen);
        }
		else if (!output.equals("OK"))
        {
            // Any other status is shown as the error text itself, so the server's wording reaches
            // the user unchanged.
            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, output,
                    (Long)MyApplication.getInstance().get("notificationHeight"), (Integer)MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
        }

        // The caller receives null; the result is handled entirely inside this method.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
