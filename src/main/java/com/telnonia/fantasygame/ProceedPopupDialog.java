/*
 * Shows a non-cancelable popup with a title and a message from appTerms, a close icon and a
 * sponsor button. showDialog sets the layout, shows the dialog and then fills in the texts. The
 * close icon dismisses the popup, and the sponsor button fades and reveals a loading indicator. It
 * never reads or writes the "gameShowed" flag.
 */
package com.telnonia.fantasygame;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dinamicmeritummenu.pojo.AppTerm;
import com.telnonia.R;
import com.telnonia.pojo.AllLinks;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.LinkedHashMap;

public class ProceedPopupDialog {

    private Context context;

    private Dialog dialog = null;
    private TextView titleText;
    private TextView messageText;
    private RelativeLayout btn_betcris;
    /**
     * A single animation instance is reused on every tap and fades the view's opacity from 1.0 to
     * 0.2.
     */
    private AlphaAnimation alphaAnimation = new AlphaAnimation(1F, 0.2F);
    private ImageView closeButton;
    private AVLoadingIndicatorView progressBar;
    private AllLinks allLinks;

    public ProceedPopupDialog(Context context) {
        this.context = context;
    }


    public void showDialog()   {

        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");


        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.proceed_dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        closeButton = (ImageView) dialog.findViewById(R.id.close_btn);
        btn_betcris = (RelativeLayout) dialog.findViewById(R.id.btn_betcris);
        progressBar = (AVLoadingIndicatorView) dialog.findViewById(R.id.animation);
        titleText = (TextView) dialog.findViewById(R.id.dialog_title);
        messageText = (TextView) dialog.findViewById(R.id.tv_part_1);
        // INVISIBLE keeps the indicator's space in the layout, so revealing it does not shift the
        // other views.
        progressBar.setVisibility(View.INVISIBLE);


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());

        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = (int) ((context.getResources().getDisplayMetrics().widthPixels) * Constants.SCREEN_WIDTH_PERCENTAGE_FOR_DIALOG);


        dialog.show();
        dialog.getWindow().setAttributes(lp);

        final LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");

        // Texts are set after show(). If the appTerms map is missing, the layout's own texts stay;
        // if a key is missing, the view gets an empty string.
        if (appTerms!= null){
            titleText.setText(appTerms.get("betDlgWellTitle") != null ? appTerms.get("betDlgWellTitle").getTerm() : "");
            messageText.setText(appTerms.get("betDlgWellText") != null ? appTerms.get("betDlgWellText").getTerm() : "");
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDialog();
            }
        });


        btn_betcris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The fade runs on the tapped view, which is passed in as the argument.
                view.startAnimation(alphaAnimation);

                // The indicator stays visible until the dialog is dismissed.
                progressBar.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Does nothing before showDialog, and leaves gameShowed untouched.
     */
    public void removeDialog() {

        if (dialog != null) {
            dialog.dismiss();
        }

    }

}
