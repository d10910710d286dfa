/*
 * Shows a no-internet notice with a single close button, usually over a game dialog that stays
 * open. showDialog records the current "gameShowed" value and sets the flag true while the notice
 * is up. The close button restores the recorded value, while removeDialog clears the flag to
 * false. Texts come from appTerms, with built-in fallbacks.
 */
package com.telnonia.fantasygame;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dinamicmeritummenu.pojo.AppTerm;
import com.telnonia.R;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;

import java.util.LinkedHashMap;

public class NoInternetConnectionDialog {

    private Context context;

    private Dialog dialog;


    public NoInternetConnectionDialog(Context context){
        this.context = context;
    }

    public void showDialog(){
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // No key listener is set and the dialog is not cancelable, so the back key does not close
        // it; only the button or removeDialog do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.no_internet_dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView text = (TextView) dialog.findViewById(R.id.register);
        text.setTypeface(((Typeface) MyApplication.getInstance().get("bariolBold")));
        // The second call replaces the first, so the text is shown in the bariol typeface.
        text.setTypeface(((Typeface) MyApplication.getInstance().get("bariol")));

        // The fallback message is in Spanish, while the button's fallback is in English.
        if (((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("noInternet1")==null){
            text.setText("Sin conexi\u00f3n a internet...");
        }else
            text.setText(((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("noInternet1").getTerm());


        Button close = (Button) dialog.findViewById(R.id.button_register);
        close.setTypeface(((Typeface) MyApplication.getInstance().get("bariol")));
        if (((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("betClose")==null){
            close.setText("CLOSE");
        }else
            close.setText(((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().get("appTerms")).get("betClose").getTerm());

        // "gameShowed" as it was before this dialog: true when a game dialog stays open under it.
        final Object gameShowed = MyApplication.getInstance().get("gameShowed");
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Closing this way puts "gameShowed" back as it was before this dialog showed.
                dialog.dismiss();
                // gameShowed is final so the listener can capture it; if it was false, the flag
                // goes back to false.
                MyApplication.getInstance().set("gameShowed", gameShowed);

            }
        });


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());

        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is the screen width times the shared dialog percentage, truncated to an int.
        lp.width = (int) ((context.getResources().getDisplayMetrics().widthPixels) * Constants.SCREEN_WIDTH_PERCENTAGE_FOR_DIALOG);


        dialog.show();
        dialog.getWindow().setAttributes(lp);
        // The button puts the flag back; removeDialog clears it.
        MyApplication.getInstance().set("gameShowed", true);


    }

    /**
     * This sets the flag false even when a game dialog is still open beneath the notice, unlike
     * the close button.
     */
    public void removeDialog(){
        if (dialog!=null){
            dialog.dismiss();
            MyApplication.getInstance().set("gameShowed", false);
        }
    }
}
