// Stand-in for the maker's library com.esports.service (accounts, device, notices), written from the app's calls.
package com.esports.service.settings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * "No data" dialog. A tap on retry (ignored while clickListener is true) sets clickListener,
 * starts a blinking animation on retry and calls delegate.checkData(true); the caller cancels
 * retry's animation and clears clickListener when the new attempt fails.
 */
public class NoDataDialog {

    public DataDialogResponse delegate;
    public View retry;
    public boolean clickListener;

    private final Context context;
    private final Dialog dialog;

    public NoDataDialog(Context context, Typeface font, int screenWidth, String title, String message, String retryText) {
        this.context = context;
        retry = DialogViews.button(context, font, retryText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener) {
                    return;
                }
                clickListener = true;
                Animation blink = new AlphaAnimation(1f, 0.3f);
                blink.setDuration(500);
                blink.setRepeatMode(Animation.REVERSE);
                blink.setRepeatCount(Animation.INFINITE);
                retry.startAnimation(blink);
                if (delegate != null) {
                    delegate.checkData(true);
                }
            }
        });
        dialog = DialogViews.create(context, screenWidth, font, title, message, retry);
    }

    public void noDataDialog() {
        DialogViews.show(context, dialog);
    }

    public void removeNoDataDialog() {
        DialogViews.dismiss(dialog);
    }
}
