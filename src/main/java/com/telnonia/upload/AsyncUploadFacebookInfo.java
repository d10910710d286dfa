/*
 * Sends Facebook profile data to the backend login service and records the result in the app's
 * settings. The task blocks the screen with a loading dialog while facebookUpload posts the form
 * on the background thread. doInBackground reads the reply and leaves its outcome in
 * displayMessage. On failure it calls cancel(true), so onCancelled runs instead of onPostExecute,
 * and both callbacks reuse the same dialog to show the message. On success from a GuestActivity,
 * the user is moved to MainActivity.
 */
package com.telnonia.upload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.settings.Settings;
import com.telnonia.R;
import com.telnonia.activities.GuestActivity;
import com.telnonia.activities.MainActivity;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Util;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AsyncUploadFacebookInfo extends AsyncTask {
    private final Context uiContext;
    private final FBData data;
    /**
     * Filled in doInBackground and read by onCancelled or onPostExecute. It holds either the
     * server status that counted as success or a localized error term.
     */
    private String displayMessage;
    private AVLoadingIndicatorView progressBar;
    private Dialog dialog;
    private TextView tvMessage;
    private Button btnClose;


    /**
     * Profile values copied into the login form. doInBackground checks firstName for null, but
     * onPostExecute calls equals on firstName and lastName directly.
     */
    public static class FBData {
        public String id;
        public String firstName;
        public String lastName;
        public String gender;
        public String email;
        public String localLanguage;
        public String city;
        public String profilePicture;
        public String birthDate;
    }

    /**
     * For the guest path the context must be an Activity, because onPostExecute casts it to finish
     * it.
     */
    public AsyncUploadFacebookInfo(Context context, FBData data) {
        this.data = data;
        uiContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog cannot be cancelled and at first shows only the loading animation. The
        // message and close button stay hidden until a result is known.
        dialog = new Dialog(uiContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_error);
        progressBar = (AVLoadingIndicatorView) dialog.findViewById(R.id.animation);
        tvMessage = (TextView)dialog.findViewById(R.id.tvMessage);
        tvMessage.setVisibility(View.GONE);
        btnClose = (Button)dialog.findViewById(R.id.btnClose);
        btnClose.setText("CANCEL EXIT");
        btnClose.setVisibility(View.GONE);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A transparent background and wrap-content size leave just the animation visible while
        // the upload runs.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        params.copyFrom(dialog.getWindow().getAttributes());
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {
            // facebookUpload catches its own exceptions and returns "Eror" instead. That value is
            // not "OK", so it ends in the basicErrorTxt branch below.
            String uploadResult = facebookUpload();
            String[] uploadResultFields = Util.explode(uploadResult);
            String response;
            // When Util.explode gives null, the whole reply is taken as the status. Otherwise
            // field 0 is the status: for fields ["OK", "57"], the status is "OK" and "57" becomes
            // the user id.
            if (uploadResultFields == null) {
                response = uploadResult;
            }
            else
            {
                response = uploadResultFields[0];
            }
            if (response.equalsIgnoreCase("OK")) {
                // Field 1 is the user id stored by setUserR. When it is blank or missing, even an
                // "OK" status is treated as a failure.
                if (uploadResultFields != null && Util.isPopulated(uploadResultFields[1])) {
                    // A profile with no first name is stored as user "0" named "Guest", and the id
                    // from the server is ignored.
                    if (data.firstName == null || data.firstName.equals("")) {
                        Settings.setUserR(uiContext, "0");
                        Settings.setName(uiContext, "Guest");
                    }
                    else
                    {
                        // The nickname is stored only when the reply has more than three fields,
                        // taken from index 3.
                        if (uploadResultFields.length > 3)
                        {
                            Settings.setNickName(uiContext, uploadResultFields[3]);
                        }
                        Settings.setUserR(uiContext, uploadResultFields[1]);
                        Settings.setName(uiContext, data.firstName);
                    }
                    // The user is marked logged in on both branches above, and displayMessage
                    // keeps the server's status text for onPostExecute.
                    Settings.setLoggedIn(uiContext, true);
                    displayMessage = response;
                }
                else
                {
                    displayMessage = ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("basicErrorTxt")).getTerm();
                    // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute once
                    // this method returns.
                    cancel(true);
                }
            }
            else {
                displayMessage = ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("basicErrorTxt")).getTerm();
                cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here, including a failure in parsing or settings, shows the
            // network-problem term rather than the basic error.
            displayMessage = ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("networkProblem")).getTerm();
            cancel(true);
            return null;
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        boolean isGuest = uiContext instanceof GuestActivity;
        if (Util.isPopulated(displayMessage)) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.main_color_white);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The dialog width is a fraction of the screen width. For example, a 1080-pixel-wide
            // screen and a fraction of 0.8 give 864 pixels.
            params.width = (int)(uiContext.getResources().getDisplayMetrics().widthPixels*Constants.SCREEN_WIDTH_PERCENTAGE_FOR_DIALOG);
            dialog.getWindow().setAttributes(params);
            progressBar.setVisibility(View.GONE);
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(displayMessage);
            btnClose.setVisibility(View.VISIBLE);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Back dismisses the dialog. Returning false leaves the key event unconsumed,
                    // so default handling still follows.
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        dialogInterface.dismiss();
                    }
                    return false;
                }
            });
        }
    }


    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (uiContext instanceof GuestActivity && displayMessage.equalsIgnoreCase("OK")) {
            Intent intent = new Intent(uiContext, MainActivity.class);
            com.telnonia.settings.Settings.setLoggedInWithFacebook(uiContext, true);
            // A missing name part is shown as a dash. For example, first "" and last "Doe" become
            // "- Doe", and first "Ann" and last "" become "Ann -".
            if (data.firstName.equals("")) {
                com.telnonia.settings.Settings.setUserName(uiContext, "- " + data.lastName);
            } else if (data.lastName.equals("")) {
                com.telnonia.settings.Settings.setUserName(uiContext, data.firstName + " -");
            } else {
                com.telnonia.settings.Settings.setUserName(uiContext, data.firstName + " " + data.lastName);
            }
            // MainActivity is started before the guest activity finishes and the dialog is
            // dismissed.
            uiContext.startActivity(intent);
            ((Activity) uiContext).finish();
            dialog.dismiss();
        }
        else
        {
            // A context that is not a GuestActivity stays where it is, and the status text is
            // shown in the same message dialog that onCancelled builds.
            dialog.getWindow().setBackgroundDrawableResource(R.color.main_color_white);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = (int)(uiContext.getResources().getDisplayMetrics().widthPixels*Constants.SCREEN_WIDTH_PERCENTAGE_FOR_DIALOG);
            dialog.getWindow().setAttributes(params);
            progressBar.setVisibility(View.GONE);
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(displayMessage);
            btnClose.setVisibility(View.VISIBLE);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        dialogInterface.dismiss();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Posts the profile as a UTF-8 form-encoded body and returns the trimmed reply text. Any
     * exception gives "Eror".
     */
    private String facebookUpload()
    {
        try {
            URL url = new URL("https://www.backend.example/esports/service/user_login.php");
            HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
            // Reads time out after 10 seconds and connecting after 11 seconds; either timeout ends
            // in the catch below.
            urlConnection.setReadTimeout(10 * 1000);
            urlConnection.setConnectTimeout(11 * 1000);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("http.agent", "Unknown");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            List<NameValuePair> pairs = new ArrayList<>();
            pairs.add(new BasicNameValuePair("key", "YOUR_API_KEY"));
            pairs.add(new BasicNameValuePair("user_d", Settings.getUserD(uiContext)));
            pairs.add(new BasicNameValuePair("device_id", Settings.getDeviceId(uiContext)));
            // The action code "2" and the app id are fixed for this login. Country, state and zip
            // are always sent empty.
            pairs.add(new BasicNameValuePair("action", "2"));
            pairs.add(new BasicNameValuePair("app_id", Constants.APP_ID));
            pairs.add(new BasicNameValuePair("loginu", data.id));
            pairs.add(new BasicNameValuePair("firstname", data.firstName));
            pairs.add(new BasicNameValuePair("lastname", data.lastName));
            pairs.add(new BasicNameValuePair("avatar_url", data.profilePicture));
            pairs.add(new BasicNameValuePair("birth_date", data.birthDate));
            pairs.add(new BasicNameValuePair("sex", data.gender));
            pairs.add(new BasicNameValuePair("email", data.email));
            pairs.add(new BasicNameValuePair("local_language", data.localLanguage));
            pairs.add(new BasicNameValuePair("country", ""));
            pairs.add(new BasicNameValuePair("state", ""));
            pairs.add(new BasicNameValuePair("city", data.city));
            pairs.add(new BasicNameValuePair("zip", ""));
            // The connection is opened explicitly before the form is written to the output stream
            // and the reply is read.
            urlConnection.connect();
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(pairs, "UTF-8");
            OutputStream os = urlConnection.getOutputStream();
            entity.writeTo(os);
            os.flush();

            StringBuffer response = new StringBuffer();
            InputStream ips = urlConnection.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(ips));
            String reply = new String();
            int by;
            // The reply is read one character at a time until end of stream, so line breaks stay
            // in the text.
            while (true){
                by = in.read();
                if (by == -1)
                    break;
                reply = reply + (char)by;
            }
            ips.close();
            urlConnection.disconnect();
            // Trimming strips surrounding whitespace, so a reply of "OK" followed by a newline
            // still matches "OK".
            return reply.trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "Eror";
        }
    }
}
