/*
 * Shows the stored account profile in a dialog fragment: name, birthday, gender and location, each
 * under a label. The values are read from Settings each time the view is created. Labels come from
 * the "appTerms" map in MyApplication, with English defaults for missing terms. If a profile
 * picture value other than "0" is stored, it is handed to an asynchronous download that places the
 * resulting bitmap in the image view. The OK button only dismisses the dialog. onCreate sets a
 * style without a title before the view is built.
 */
package com.telnonia.settings;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dinamicmeritummenu.pojo.AppTerm;
import com.telnonia.R;
import com.telnonia.download.facebook.DownloadFacebookProfilePicture;

import java.util.LinkedHashMap;

public class MyAccountDialog extends DialogFragment {
    private Context context;
    private View view;
    private TextView locationDesc, location, genderDesc, gender, birthDesc, birthday, nameDesc, name;
    private Button ok;
    private ImageView facebookImage;
    private LinkedHashMap<String, AppTerm> appterms;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_account_dialog, container);
        // The context comes from the inflated view and is used for the Settings reads below.
        context = view.getContext();
        ok = view.findViewById(R.id.ok_button);
        facebookImage = view.findViewById(R.id.user_picture);
        nameDesc = view.findViewById(R.id.name);
        name = view.findViewById(R.id.name_txt);
        birthDesc = view.findViewById(R.id.birthday);
        birthday = view.findViewById(R.id.birthday_txt);
        genderDesc = view.findViewById(R.id.gender);
        gender = view.findViewById(R.id.gender_txt);
        locationDesc = view.findViewById(R.id.location);
        location = view.findViewById(R.id.location_txt);
        appterms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
        // When no "appTerms" map is registered, the labels keep whatever text the layout defines.
        if (appterms != null) {
            // Each label uses its term when one is present, otherwise the English word.
            nameDesc.setText(appterms.get("fbNameSurname") != null ? appterms.get("fbNameSurname").getTerm() : "Name");
            birthDesc.setText(appterms.get("fbBirthday") != null ? appterms.get("fbBirthday").getTerm() : "Birthday");
            genderDesc.setText(appterms.get("fbGender") != null ? appterms.get("fbGender").getTerm() : "Gender");
            locationDesc.setText(appterms.get("fbLocation") != null ? appterms.get("fbLocation").getTerm() : "Location");
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        name.setText(Settings.getuserName(context));
        birthday.setText(Settings.getBirthDay(context));
        gender.setText(Settings.getGender(context));
        location.setText(Settings.getLocation(context));
        // If the user has a Facebook profile picture, show it in the dialog.
        if (!Settings.getFacebookProfilePicture(context).equals("0")) {
            // Download the image and show it rounded.
            DownloadFacebookProfilePicture download = new DownloadFacebookProfilePicture();
            // The callback is attached before the task starts, so the downloaded bitmap reaches
            // the image view.
            download.facebookPictureResponse = facebookImage::setImageBitmap;
            // The stored picture value is passed as the task's only parameter.
            download.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Settings.getFacebookProfilePicture(context));
        }

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before onCreateView, for it to apply to the dialog.
        setStyle(STYLE_NO_TITLE, R.style.turtorialDialog);
    }
}
