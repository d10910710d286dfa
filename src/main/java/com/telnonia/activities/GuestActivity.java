/*
 * Shows the entry screen for a user with no stored data, offering guest access, email
 * registration, login or Facebook sign-in, and forwards to the splash screen instead whenever
 * Util.chekingData() reports data. Values cached in the MyApplication singleton, such as screen
 * width, typeface, notification sizing and localized terms, shape the layout. Every choice
 * finishes this activity before starting the next one. Facebook sign-in first detaches the other
 * three buttons' listeners, then a Graph "me" request feeds profile fields into an
 * AsyncUploadFacebookInfo upload, and each login outcome later reattaches plain navigation
 * listeners. Lifecycle hooks measure time on screen, send usage statistics and rerun the data
 * download after the app returns from the background.
 */
package com.telnonia.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.commericalmeritum.SendUserImpressionsAndClicks;
import com.commericalmeritum.settings.SendUserStat;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Utils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.telnonia.R;
import com.telnonia.download.Redownload;
import com.telnonia.pushnotifications.NotificationUtils;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Settings;
import com.telnonia.settings.Util;
import com.telnonia.upload.AsyncUploadFacebookInfo;

import java.util.Arrays;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Uses the shared MyApplication store both to read display settings and terms and to publish its
 * own context under "guestContext".
 */
public class GuestActivity extends AppCompatActivity {
    //initialization
    private long currentTime;
    /**
     * Resolved once when the object is built; the rest of the class also calls
     * MyApplication.getInstance() directly, so both refer to the same application-wide store.
     */
    private final MyApplication myApp = MyApplication.getInstance();

    /**
     * Copied from the store in onCreate and left at 0 when the key is absent; the error
     * notifications read the stored value directly instead of this field.
     */
    private long notificationHeight;
    private int notificationTextSize;
    private RelativeLayout rlSplashScreenMessageNotification;
    /**
     * Created in onCreate and started on a tapped view, fading it from full opacity to 20%.
     */
    private AlphaAnimation buttonClick;

    /**
     * The activity itself, captured at construction and passed as the context for statistics tasks
     * and notifications.
     */
    private final Context context = this;

    /**
     * Kept as a field, unlike the other buttons, so the Facebook callbacks can detach and reattach
     * its listener.
     */
    private TextView havingAccount;
    /**
     * Obtained from the application at construction time and used only in onResume to rerun the
     * data download.
     */
    private Redownload redownload;

    // Facebook login
    private CallbackManager callbackManager;

    /**
     * Runs before onCreate, so the redownload helper must already exist on the application object
     * when this activity is instantiated.
     */
    public GuestActivity() {
        this.redownload = MyApplication.getInstance().getRedownload();
    }

    /**
     * Repeats the data check from onCreate, so returning to this screen after data has appeared
     * sends the user to the splash screen.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Finishing before starting the splash screen keeps this screen off the back stack, so
        // pressing back there does not return here.
        if (Util.chekingData()) {
            Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
            this.finish();
            startActivity(intent);
        }

        // Start of the interval that onStop converts into seconds spent on this screen.
        this.currentTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Reacts only when the whole app has left the foreground, not to navigation between
        // activities; the flag set here makes onResume download data again.
        if (NotificationUtils.isAppIsInBackground(this)) {
            MyApplication.getInstance().set("redownloadData", true);

            if (Util.isNetworkConnected(context)) {
                // Both stats uploads run only with a connection, using the same app id passed to the
                // stats calls elsewhere on this screen.
                SendUserImpressionsAndClicks sendUserImpressionsAndClicks = new SendUserImpressionsAndClicks(context, Constants.APP_ID);
                sendUserImpressionsAndClicks.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                SendUserStat task = new SendUserStat(context, Constants.APP_ID);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        // calculate time spent in app
        long difference = ((System.currentTimeMillis() - this.currentTime) / 1000);
        // Elapsed seconds since onStart, truncated by the integer division: 95,400 ms gives 95.
        Utils.measureTime(getApplicationContext(), difference);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature request has to come before setContentView, because Android rejects
        // feature requests once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guest);

        // When data already exists the user is redirected and the whole UI setup in the else
        // branch is skipped, including creation of the callback manager.
        if (Util.chekingData()) {
            Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
            this.finish();
            startActivity(intent);
        } else {
            // Publishes this activity so other code can reach it through the store; onResume
            // refreshes the same entry.
            MyApplication.getInstance().set("guestContext", context);
            this.buttonClick = new AlphaAnimation(1f, 0.2f);

           this.rlSplashScreenMessageNotification = findViewById(R.id.rlSplashScreenMessageNotification);
            ImageView logo = findViewById(R.id.logo);

            // Scales the logo to a third of the stored screen width, so 1080 gives 360; without a
            // stored width the layout's own image is kept.
            if (myApp.get("screenWidth") != null) {
                Bitmap b = BitmapFactory.decodeResource(this.getResources(), R.drawable.logo);
                Bitmap imageSmall = Util.scaleDown(b, ((int) MyApplication.getInstance().get("screenWidth")) / 3, false);
                logo.setImageBitmap(imageSmall);
            }

            // The stored value is cast to long, so the key must hold a Long; an absent key leaves
            // the field at 0.
            if (myApp.get("notificationHeight") != null) {
                this.notificationHeight = (long) myApp.get("notificationHeight");
            }

            if (myApp.get("textSizeNotification") != null) {
                this.notificationTextSize = (int) myApp.get("textSizeNotification");
            }

            //set typefaces
            final TextView fbText = findViewById(R.id.reqQuote);
            // The typeface is read from the shared store under "bariol" and applied to the quote,
            // login link and Facebook label.
            fbText.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

            // Labels come from the localized terms map keyed by term name; when the map is absent
            // the layout's own texts stay, and a missing regQuote term blanks the quote.
            if (myApp.get("appTerms") != null) {
                LinkedHashMap<String, AppTerm> appTermsList = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
                if(appTermsList.get("regQuote") == null){
                    fbText.setText("");
                } else {
                    fbText.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("regQuote").getTerm());
                }
            }

            // Guest, register and Facebook containers are final locals so the click handlers and
            // Facebook callbacks below can reach them.
            final LinearLayout guest = findViewById(R.id.guestButton);
            TextView guestButton = findViewById(R.id.login_as_guest);

            if (myApp.get("appTerms") != null) {
                // The guest button label is taken from the regGuest term.
                guestButton.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("regGuest").getTerm());
            }

            // Guest access requires a connection; offline, an error notification shows the
            // networkProblem term, or a built-in English sentence when that term is missing.
            guest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Util.isNetworkConnected(getApplicationContext())) {
                        view.startAnimation(buttonClick);
                        // Clears the redownload flag before handing over to the main screen.
                        MyApplication.getInstance().set("redownloadData", false);
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        finish();
                        startActivity(intent);
                    } else {
                        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("networkProblem") == null) {
                            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, "This app requires internet connection.", (Long) MyApplication.getInstance().get("notificationHeight"),
                                    (Integer) MyApplication.getInstance().get("textSizeNotification"),
                                    rlSplashScreenMessageNotification, 2000, 500);
                        } else {
                            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("networkProblem").getTerm(), (Long) MyApplication.getInstance().get("notificationHeight"),
                                    (Integer) MyApplication.getInstance().get("textSizeNotification"),
                                    rlSplashScreenMessageNotification, 2000, 500);
                        }
                    }
                }
            });

            final LinearLayout register = findViewById(R.id.register);
            TextView registerButton = findViewById(R.id.register_via_email);

            if (myApp.get("appTerms") != null) {
                registerButton.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("regEmail").getTerm());
            }

            // Email registration opens without a network check.
            register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(buttonClick);
                    Intent intent = new Intent(getApplicationContext(), RegisterFirstActivity.class);
                    finish();
                    startActivity(intent);
                }
            });

            this.havingAccount = findViewById(R.id.login_text);

            if (myApp.get("appTerms") != null) {
                havingAccount.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("regAccount").getTerm());
            }

            this.havingAccount.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

            // Opens the login screen for users who already have an account.
            this.havingAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(buttonClick);
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    finish();
                    startActivity(intent);
                }
            });

            LinearLayout facebookButton = findViewById(R.id.button2);
            TextView fbButton = findViewById(R.id.register_via_facebook);
            fbButton.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

            if (myApp.get("appTerms") != null) {
                fbButton.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("regFB").getTerm());
            }

            // Facebook sign-in runs only with a connection; offline it shows the same error
            // notification as the guest button.
            facebookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Util.isNetworkConnected(getApplicationContext())) {
                        view.startAnimation(buttonClick);
                        // Detaches the other three buttons while login is in progress so no
                        // navigation can start; the login callbacks reattach them.
                        havingAccount.setOnClickListener(null);
                        register.setOnClickListener(null);
                        guest.setOnClickListener(null);

                        // send user stats
                        SendUserStat task = new SendUserStat(context, Constants.APP_ID);
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        // Requests the public_profile and email read permissions; the result
                        // arrives through onActivityResult and the callback registered below.
                        LoginManager.getInstance().logInWithReadPermissions(GuestActivity.this, Arrays.asList("public_profile", "email"));
                    } else {
                        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("networkProblem") == null) {
                            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, "This app requires internet connection.", (Long) MyApplication.getInstance().get("notificationHeight"),
                                    (Integer) MyApplication.getInstance().get("textSizeNotification"),
                                    rlSplashScreenMessageNotification, 2000, 500);
                        } else {
                            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("networkProblem").getTerm(), (Long) MyApplication.getInstance().get("notificationHeight"),
                                    (Integer) MyApplication.getInstance().get("textSizeNotification"),
                                    rlSplashScreenMessageNotification, 2000, 500);
                        }
                    }
                }
            });

            // onActivityResult forwards every result to this manager, which dispatches login
            // results to the callback registered next.
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager,new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            // On success, asks the Graph API for the signed-in user's own profile
                            // with the fields set below; the answer arrives asynchronously in
                            // onCompleted.
                            GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                                    new GraphRequest.GraphJSONObjectCallback() {
                                        @Override
                                        public void onCompleted(final JSONObject object, GraphResponse graphResponse) {
                                            // A response without error is parsed field by field;
                                            // any exception during parsing falls through to the
                                            // generic error notification.
                                            if (graphResponse.getError() == null) {
                                                try {
                                                    JSONObject fbJSON = graphResponse.getJSONObject();
                                                    AsyncUploadFacebookInfo.FBData fbData = new AsyncUploadFacebookInfo.FBData();
                                                    // Each profile field defaults to an empty string
                                                    // when its key is absent, so the upload always
                                                    // receives non-null values.
                                                    fbData.id = fbJSON.has("id") ? fbJSON.getString("id") : "";
                                                    fbData.birthDate = fbJSON.has("birthday") ? fbJSON.getString("birthday") : "";
                                                    // City prefers the location name, then the hometown
                                                    // name, and is empty when neither object is present.
                                                    if (fbJSON.has("location")) {
                                                        JSONObject location = fbJSON.getJSONObject("location");
                                                        fbData.city = location.has("name") ? location.getString("name") : "";
                                                    } else if (fbJSON.has("hometown")) {
                                                        JSONObject hometown = fbJSON.getJSONObject("hometown");
                                                        fbData.city = hometown.has("name") ? hometown.getString("name") : "";
                                                    } else {
                                                        fbData.city = "";
                                                    }
                                                    fbData.firstName = fbJSON.has("first_name") ? fbJSON.getString("first_name") : "";
                                                    fbData.lastName = fbJSON.has("last_name") ? fbJSON.getString("last_name") : "";
                                                    fbData.profilePicture = fbJSON.has("picture") ? fbJSON.getString("picture") : "";
                                                    // The picture value is the nested JSON object
                                                    // rendered as text. The code keeps what follows the
                                                    // first url":" up to the next quote and strips
                                                    // backslashes, so {"data":{"url":"a\/b.jpg"}} yields
                                                    // a/b.jpg.
                                                    if (!fbData.profilePicture.equals("")) {
                                                        String[] picture = fbData.profilePicture.split("url\":\"");
                                                        picture = picture[1].split("\"");
                                                        picture[0] = picture[0].replace("\\", "");
                                                        fbData.profilePicture = picture[0];

                                                        // Separately stores a large-picture address built
                                                        // from the user id in Settings, independent of the
                                                        // extracted picture URL.
                                                        String facebookPicture = fbJSON.getString("id");
                                                        facebookPicture = "https://graph.facebook.com/" + facebookPicture + "/picture?type=large";
                                                        Settings.setFacebookProfilePicture(context, facebookPicture);
                                                    }
                                                    fbData.localLanguage = fbJSON.has("locale") ? fbJSON.getString("locale") : "";
                                                    fbData.gender = fbJSON.has("gender") ? fbJSON.getString("gender") : "";
                                                    fbData.email = fbJSON.has("email") ? fbJSON.getString("email") : "";
                                                    // Uploads the collected profile in the background,
                                                    // with this activity passed along to the task.
                                                    AsyncUploadFacebookInfo srv = new AsyncUploadFacebookInfo(GuestActivity.this, fbData);
                                                    srv.execute();
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                    // Looks up the notification container again before
                                                    // showing the error built from the basicErrorTxt
                                                    // term.
                                                    rlSplashScreenMessageNotification = findViewById(R.id.rlSplashScreenMessageNotification);
                                                    Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("basicErrorTxt").getTerm(), (Long) MyApplication.getInstance().get("notificationHeight"),
                                                            (Integer) MyApplication.getInstance().get("textSizeNotification"),
                                                            rlSplashScreenMessageNotification, 2000, 500);
                                                }
                                            } else {
                                                // Graph errors are logged and shown with the same
                                                // basicErrorTxt message as parse failures.
                                                Log.i("response_facebook", graphResponse.getError().toString());
                                                rlSplashScreenMessageNotification = findViewById(R.id.rlSplashScreenMessageNotification);
                                                Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("basicErrorTxt").getTerm(), (Long) MyApplication.getInstance().get("notificationHeight"),
                                                        (Integer) MyApplication.getInstance().get("textSizeNotification"),
                                                        rlSplashScreenMessageNotification, 2000, 500);
                                            }

                                            // After either branch the three navigation listeners
                                            // are reattached. They now dim the tapped button to
                                            // 70% instead of animating it, skip the network check
                                            // and leave the redownload flag unchanged.
                                            register.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    register.setAlpha(0.7f);
                                                    Intent i = new Intent(GuestActivity.this, RegisterFirstActivity.class);
                                                    finish();
                                                    startActivity(i);
                                                }
                                            });

                                            guest.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    guest.setAlpha(0.7f);
                                                    Intent i = new Intent(GuestActivity.this, MainActivity.class);
                                                    finish();
                                                    startActivity(i);
                                                }
                                            });

                                            havingAccount.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    havingAccount.setAlpha(0.7f);
                                                    Intent i = new Intent(GuestActivity.this, LoginActivity.class);
                                                    finish();
                                                    startActivity(i);
                                                }
                                            });
                                        }
                                    });

                            Bundle parameters = new Bundle();
                            // Selects the profile fields the Graph request returns; the parsing
                            // above reads only keys that are present.
                            parameters.putString("fields", "email, locale, first_name, last_name, picture");
                            request.setParameters(parameters);
                            // Runs the request off the main thread; onCompleted receives its
                            // result.
                            request.executeAsync();
                        }

                        // A cancelled login only restores the three navigation listeners detached
                        // when the Facebook button was tapped.
                        @Override
                        public void onCancel() {
                            register.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    register.setAlpha(0.7f);
                                    Intent i = new Intent(GuestActivity.this, RegisterFirstActivity.class);
                                    finish();
                                    startActivity(i);
                                }
                            });

                            guest.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    guest.setAlpha(0.7f);
                                    Intent i = new Intent(GuestActivity.this, MainActivity.class);
                                    finish();
                                    startActivity(i);
                                }
                            });

                            havingAccount.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    havingAccount.setAlpha(0.7f);
                                    Intent i = new Intent(GuestActivity.this, LoginActivity.class);
                                    finish();
                                    startActivity(i);
                                }
                            });
                        }

                        @Override
                        public void onError(FacebookException e) {
                            // The stack trace is printed for every login error before the handling
                            // below.
                            e.printStackTrace();
                            // An authorization error with a token already present logs out and
                            // opens the login dialog again, detaching the three listeners once
                            // more first.
                            if (e instanceof FacebookAuthorizationException) {
                                if (AccessToken.getCurrentAccessToken() != null) {
                                    LoginManager.getInstance().logOut();
                                    havingAccount.setOnClickListener(null);
                                    register.setOnClickListener(null);
                                    guest.setOnClickListener(null);
                                    LoginManager
                                            .getInstance()
                                            .logInWithReadPermissions(
                                                    GuestActivity.this,
                                                    Arrays.asList("public_profile", "email"));
                                }
                            }

                            // Any authorization error shows the networkProblem term as its
                            // message, whether or not a retry was started.
                            if(e instanceof FacebookAuthorizationException){
                                Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("networkProblem").getTerm(), (Long) MyApplication.getInstance().get("notificationHeight"),
                                        (Integer) MyApplication.getInstance().get("textSizeNotification"),
                                        rlSplashScreenMessageNotification, 2000, 500);
                            }

                            // The navigation listeners are reattached in every error case,
                            // including right after a retry has been started.
                            register.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    register.setAlpha(0.7f);
                                    Intent i = new Intent(GuestActivity.this, RegisterFirstActivity.class);
                                    finish();
                                    startActivity(i);
                                }
                            });

                            guest.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    guest.setAlpha(0.7f);
                                    Intent i = new Intent(GuestActivity.this, MainActivity.class);
                                    finish();
                                    startActivity(i);
                                }
                            });

                            havingAccount.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    havingAccount.setAlpha(0.7f);
                                    Intent i = new Intent(GuestActivity.this, LoginActivity.class);
                                    finish();
                                    startActivity(i);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Forwards results to the callback manager so Facebook login completes; the manager is created
     * only in onCreate's else branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Statistics are collected with getUserR when Settings.isLoggedIn reports a logged-in user
        // and with getUserD otherwise, always with the same app id and the "720" argument.
        if (com.esports.service.settings.Settings.isLoggedIn(context)) {
            com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID,
                    com.esports.service.settings.Settings.getUserR(context), "720");
        } else {
            com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID,
                    com.esports.service.settings.Settings.getUserD(context), "720");
        }

        // Clears the shared fragment and adapter entries and makes this activity the stored guest
        // context again.
        MyApplication.getInstance().set("fragment", null);
        MyApplication.getInstance().set("adapter", null);
        MyApplication.getInstance().set("guestContext", this);

        // The flag is unboxed to a primitive boolean; a true value, set in onStop when the app
        // went to the background, triggers a fresh download.
        if ((boolean) MyApplication.getInstance().get("redownloadData")) {
            redownload.downloadData();
        }
    }

    /**
     * Back sends the whole task to the background instead of finishing, so this screen stays alive
     * under the other apps.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}
