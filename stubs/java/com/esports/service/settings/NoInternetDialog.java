// Stand-in for the maker's library com.esports.service (accounts, device, notices), written from the app's calls.
package com.esports.service.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

/** "No internet" dialog: retry calls delegate.checkFinish(true), quit closes the app's activities. */
public class NoInternetDialog {

    public UtilResponse delegate;

    private final Context context;
    private final Dialog dialog;

    public NoInternetDialog(final Context context, int screenWidth, Typeface font, String title, String message,
                            String retryText, String quitText) {
        this.context = context;
        View retry = DialogViews.button(context, font, retryText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.checkFinish(true);
                }
            }
        });
        View quit = DialogViews.button(context, font, quitText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeNoInternetDialog();
                if (context instanceof Activity) {
                    ((Activity) context).finishAffinity();
                }
            }
        });
        dialog = DialogViews.create(context, screenWidth, font, title, message, retry, quit);
    }

    public void showNoInternetDialog() {
        DialogViews.show(context, dialog);
    }

    public void removeNoInternetDialog() {
        DialogViews.dismiss(dialog);
    }
}
