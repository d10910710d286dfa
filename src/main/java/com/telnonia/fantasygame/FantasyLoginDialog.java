/*
 * Shows a non-cancelable prompt telling the user to register before playing, and opens
 * GuestActivity when the button is tapped. Its texts come from the appTerms map in MyApplication,
 * with built-in fallbacks when a key is absent. The shared "gameShowed" flag is set true after the
 * dialog shows, and false on a back press or removeDialog.
 */
package com.telnonia.fantasygame;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dinamicmeritummenu.pojo.AppTerm;
import com.telnonia.R;
import com.telnonia.activities.GuestActivity;
import com.telnonia.activities.MainActivity;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;

import java.util.LinkedHashMap;

public class FantasyLoginDialog {
    /**
     * Null until showDialog runs, so removeDialog does nothing before then.
     */
    Dialog dialog = null;
    /**
     * Typed as MainActivity because the register button finishes it.
     */
    private MainActivity context;


    public FantasyLoginDialog(MainActivity context) {
        this.context = context;
    }


    public void showDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside does not close it; the back key is handled by the listener below.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {


                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogInterface.dismiss();
                    MyApplication.getInstance().set("gameShowed", false);
                }
                // Returning true consumes every key event, so only back has any effect, and back
                // also clears gameShowed.
                return true;
            }
        });
        dialog.setContentView(R.layout.fantasy_login_dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView text = (TextView) dialog.findViewById(R.id.register);
        TextView headerText = (TextView) dialog.findViewById(R.id.register_header);
        // The appTerms map itself must be stored; only the individual entry may be missing.
        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("fantasyRegTxt") == null) {
            text.setText("You need to register first!");
        } else
            text.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("fantasyRegTxt").getTerm());


        Button register = (Button) dialog.findViewById(R.id.button_register);
        register.setTypeface(((Typeface) MyApplication.getInstance().get("bariol")));

        // The Reg1Title term labels both the button and the header.
        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("Reg1Title") == null) {
            register.setText("REGISTRATE");
            headerText.setText("REGISTRATE");

        } else {
            register.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("Reg1Title").getTerm());
            headerText.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("Reg1Title").getTerm());

        }

        register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GuestActivity.class);
                // The activity is finished before GuestActivity starts, so it is not left on the
                // back stack behind the guest screen.
                context.finish();
                context.startActivity(intent);
            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());

        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is the screen width times the dialog percentage constant, truncated to an int. For
        // example, a factor of 0.9 on a 1080 px screen gives 972 px.
        lp.width = (int) ((context.getResources().getDisplayMetrics().widthPixels) * Constants.SCREEN_WIDTH_PERCENTAGE_FOR_DIALOG);


        dialog.show();
        // lp was copied from the window's attributes before showing, with only gravity, height and
        // width changed, and it is applied once the dialog is shown.
        dialog.getWindow().setAttributes(lp);
        MyApplication.getInstance().set("gameShowed", true);
    }

    /**
     * Dismisses the dialog and clears gameShowed, but only if showDialog has created it.
     */
    public void removeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            MyApplication.getInstance().set("gameShowed", false);
        }
    }
}
