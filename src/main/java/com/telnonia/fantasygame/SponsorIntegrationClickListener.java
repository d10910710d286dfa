package com.telnonia.fantasygame;

import android.content.Context;
import android.widget.RelativeLayout;

import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Utils;
import com.telnonia.activities.MainActivity;
import com.telnonia.pojo.AllLinks;
import com.telnonia.settings.MyApplication;

/**
 * The "real bet" action of the bet dialogs: opens the sponsor's site (sponsorUrl, else
 * sponsorBannerLink) and closes the dialog. With neither link set, the error shows in the
 * dialog's own notification bar and the dialog stays.
 */
public class SponsorIntegrationClickListener {

    public static void sponsorIntegrationClick(Context context, AllLinks allLinks, RelativeLayout notification, BetDialogsView dialog) {
        String link = allLinks.getSponsorUrl().equals("") ? allLinks.getSponsorBannerLink() : allLinks.getSponsorUrl();
        if (link.equals("")) {
            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, PlaceBetDialog.term("basicErrorTxt", "Ocurri\u00f3 un error. Intente nuevamente."),
                    (Long) MyApplication.getInstance().get("notificationHeight"), (Integer) MyApplication.getInstance().get("textSizeNotification"), notification, 2000, 500);
            return;
        }
        dialog.removeDialog();
        ((MainActivity) context).openWeb(link, context);
    }
}
