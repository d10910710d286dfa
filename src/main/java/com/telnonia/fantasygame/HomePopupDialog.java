/*
 * Builds and shows the first-run welcome popup. The sponsor background and logo come from the
 * shared AllLinks entry and load into the dialog through Glide. The title, subtitle, text and
 * button label are server terms with fallbacks, and the button only dismisses the popup. Showing
 * it also records in Settings that the popup and the tutorial have been seen, so the caller does
 * not mark them itself.
 */
package com.telnonia.fantasygame;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnonia.R;
import com.telnonia.activities.MainActivity;
import com.telnonia.pojo.AllLinks;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Settings;

/**
 * The welcome popup of the first run, on the sponsor's home background and logo. Once shown it is
 * marked as seen (and with it the tutorial, which lets the home header banner show).
 */
public class HomePopupDialog {

    private MainActivity context;
    private Dialog dialog;

    public HomePopupDialog(MainActivity context) {
        this.context = context;
    }

    public void showDialog() {
        // AllLinks is read from the application-wide store under "allLinks", so it must have been
        // stored there before this is called.
        AllLinks allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        dialog = PlaceBetDialog.newDialog(context, R.layout.home_popup_dialog);
        Glide.with(context).load(allLinks.getSponsorHomeBg()).into((ImageView) dialog.findViewById(R.id.home_popup_background));
        Glide.with(context).load(allLinks.getSponsorHomeLogo()).into((ImageView) dialog.findViewById(R.id.home_popup_logo));
        ((TextView) dialog.findViewById(R.id.home_popup_title)).setText(PlaceBetDialog.term("tutorial1Title", "BIENVENIDO"));
        ((TextView) dialog.findViewById(R.id.home_popup_subtitle)).setText(PlaceBetDialog.term("tutorial1Subtitle", ""));
        ((TextView) dialog.findViewById(R.id.home_popup_text)).setText(PlaceBetDialog.term("tutorial1Text", ""));
        Button start = (Button) dialog.findViewById(R.id.home_popup_button);
        start.setText(PlaceBetDialog.term("tutorial4Btn", "COMENZAR"));
        start.setOnClickListener(v -> dialog.dismiss());
        PlaceBetDialog.showWide(dialog, context);
        // Both seen flags are written right after the popup shows, not on dismiss, so a popup
        // closed in any way still counts as shown.
        Settings.setHomePopupShown(context);
        Settings.setBetCrisIsShown(context, true);
    }
}
