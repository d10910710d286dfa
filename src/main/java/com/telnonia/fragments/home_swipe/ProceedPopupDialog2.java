/*
 * Shows a centred sponsor popup that cannot be cancelled, and exposes it through the
 * BetDialogsView interface. Its icon and button images come from the shared AllLinks object, and
 * its title and text come from the app terms map. Both images load with the banner timestamp
 * appended as a ts query and also used as the Glide cache signature, so a new timestamp forces a
 * fresh fetch instead of a cached copy. showDialog must run first, because it builds the dialog
 * and fills the view fields that removeDialog and the progress methods later use. Tapping the
 * sponsor button hands the context, links, notification view and this dialog to
 * SponsorIntegrationClickListener, and the close button dismisses the popup.
 */
package com.telnonia.fragments.home_swipe;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.signature.StringSignature;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.telnonia.R;
import com.telnonia.fantasygame.BetDialogsView;
import com.telnonia.fantasygame.SponsorIntegrationClickListener;
import com.telnonia.pojo.AllLinks;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.LinkedHashMap;

public class ProceedPopupDialog2 implements BetDialogsView {
    private Context context;
    private Dialog dialog = null;
    private ImageView closeButton;
    private RelativeLayout btn_betcris;
    private RelativeLayout notification;
    private AVLoadingIndicatorView progressBar;
    private TextView titleText;
    private TextView messageText;
    private AllLinks allLinks;

    /**
     * Click feedback that fades the pressed view from full opacity to 20%.
     */
    private AlphaAnimation alphaAnimation = new AlphaAnimation(1f, .2f);

    public ProceedPopupDialog2(Context context) {
        this.context = context;
    }

    @Override
    public void showDialog() {
        // Read from the application-wide store on each call, so that store must already hold an
        // AllLinks under this key: the image loads below dereference it without a check.
        allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not dismiss the dialog; only the close button or
        // removeDialog does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.proceed_dialog2);
        // A transparent window background means only the layout's own drawing shows around the
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        closeButton = (ImageView) dialog.findViewById(R.id.close_btn);
        btn_betcris = (RelativeLayout) dialog.findViewById(R.id.btn_betcris);

        progressBar = (AVLoadingIndicatorView) dialog.findViewById(R.id.animation);
        titleText = (TextView) dialog.findViewById(R.id.dialog_title);
        messageText = (TextView) dialog.findViewById(R.id.tv_part_1);

        // The loader stays hidden until showProgress is called. INVISIBLE keeps its space in the
        // layout, unlike the GONE used by hideProgress.
        progressBar.setVisibility(View.INVISIBLE);
        ImageView ivPopupTopIcon = (ImageView) dialog.findViewById(R.id.ivPopupTopIcon);
        ImageView ivSponsorButton = (ImageView) dialog.findViewById(R.id.ivSponsorButton);
        notification = (RelativeLayout) dialog.findViewById(R.id.rlSplashScreenMessageNotification);

        //Set Top Icon
        Glide.with(context).load(allLinks.getSponsorDlgTopIcon() + "?ts=" + allLinks.getBannerTimeStamp())
                .priority(Priority.IMMEDIATE)
                .signature(new StringSignature(allLinks.getBannerTimeStamp()))
                .into(ivPopupTopIcon);

        //Set Button
        Glide.with(context).load(allLinks.getSponsorDlgButton() + "?ts=" + allLinks.getBannerTimeStamp())
                .priority(Priority.IMMEDIATE)
                .signature(new StringSignature(allLinks.getBannerTimeStamp()))
                .into(ivSponsorButton);
        // If the terms map is absent, both texts keep the layout's defaults. A missing key sets an
        // empty string instead.
        LinkedHashMap<String, AppTerm> appTermsMap = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
        if (appTermsMap != null) {
            titleText.setText(appTermsMap.get("betDlg24Title") != null ? appTermsMap.get("betDlg24Title").getTerm() : "");
            messageText.setText(appTermsMap.get("betDlg24Text") != null ? appTermsMap.get("betDlg24Text").getTerm() : "");
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeDialog();
            }
        });
        btn_betcris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(alphaAnimation);
                // Passes this dialog as the BetDialogsView, together with the notification view
                // found in the layout.
                SponsorIntegrationClickListener.sponsorIntegrationClick(context, allLinks, notification, ProceedPopupDialog2.this);
            }
        });
        // Width is a fraction of the screen width, so a factor of 0.9 on a 1080-pixel display
        // gives 972 pixels; height wraps the content. These attributes are set on the window only
        // after show() has run.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * Constants.SCREEN_WIDTH_PERCENTAGE_FOR_DIALOG);
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void removeDialog() {
        // Does nothing before showDialog has created the dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showProgress() {
        setProgressBarVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        setProgressBarVisibility(View.GONE);
    }

    /**
     * The null check turns progress calls made before showDialog into no-ops.
     */
    public void setProgressBarVisibility(int visibility) {
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }

}
