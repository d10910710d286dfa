// Stand-in for the maker's library com.esports.service (accounts, device, notices), written from the app's calls.
package com.esports.service.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Builds the no-internet / no-data dialogs in code: title, message and a row of buttons. */
final class DialogViews {

    private DialogViews() {
    }

    static TextView text(Context c, Typeface font, String s, float sp, int color) {
        TextView t = new TextView(c);
        t.setText(s);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        if (font != null) {
            t.setTypeface(font);
        }
        int pad = dp(c, 12);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    static TextView button(Context c, Typeface font, String s, View.OnClickListener click) {
        TextView b = text(c, font, s, 16, Color.WHITE);
        b.setBackgroundColor(Color.rgb(198, 40, 40));
        b.setOnClickListener(click);
        return b;
    }

    /** A non-cancelable dialog screenWidth*0.85 wide (or full width when screenWidth is 0). */
    static Dialog create(Context c, int screenWidth, Typeface font, String title, String message, View... buttons) {
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(text(c, font, title, 18, Color.BLACK));
        root.addView(text(c, font, message, 15, Color.DKGRAY));
        LinearLayout row = new LinearLayout(c);
        for (View b : buttons) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(dp(c, 8), dp(c, 8), dp(c, 8), dp(c, 8));
            row.addView(b, lp);
        }
        root.addView(row);

        Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(root);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setLayout(screenWidth > 0 ? (int) (screenWidth * 0.85f) : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    static void show(Context c, Dialog d) {
        if (c instanceof Activity && ((Activity) c).isFinishing()) {
            return;
        }
        try {
            d.show();
        } catch (RuntimeException e) {
            e.printStackTrace(); // no window to attach to (not an Activity context)
        }
    }

    static void dismiss(Dialog d) {
        try {
            if (d.isShowing()) {
                d.dismiss();
            }
        } catch (RuntimeException e) {
            e.printStackTrace(); // its Activity is already gone
        }
    }

    private static int dp(Context c, int v) {
        return (int) (v * c.getResources().getDisplayMetrics().density);
    }
}
