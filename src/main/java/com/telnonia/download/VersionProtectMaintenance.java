/*
 * Shows a blocking dialog on the guest context when the server flags maintenance or an outdated
 * version. With maintenance set it shows only the maintenance message. Otherwise, when
 * version-protect is not 1, it shows the update message and a button that opens the app's store
 * listing, falling back to the web listing. removeDialog dismisses it.
 */
package com.telnonia.download;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dinamicmeritummenu.pojo.AppTerm;
import com.telnonia.R;
import com.telnonia.pojo.AllLinks;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;

import java.util.LinkedHashMap;

public class VersionProtectMaintenance {
    private Context context;
    private Dialog dialog;

    /**
     * Reads "guestContext" from the store, so that entry must be set before an instance is
     * created; the dialog is bound to that context.
     */
    public VersionProtectMaintenance(){
        context=(Context) MyApplication.getInstance().get("guestContext");
        dialog=new Dialog(context);
    }

    /**
     * Meant to be called once per instance, since requestWindowFeature must come before
     * setContentView.
     */
    public void showDialog() {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Non-cancelable, so back or an outside tap cannot close it; only removeDialog does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.app_maintenance_version_protect);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        TextView tvMessage=(TextView)dialog.findViewById(R.id.tvMessage);
        Button goggleStore=(Button)dialog.findViewById(R.id.btGooglePlayStore);

        // Maintenance is checked first and wins when both flags are set. If neither branch runs,
        // the layout's default text and button state stay as they are.
        if(((AllLinks)MyApplication.getInstance().get("allLinks")).getAppMaintenance()!=0){
            tvMessage.setText(((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().
                    get("appTerms")).get("app_maintenance_mode").getTerm());
            goggleStore.setVisibility(View.GONE);
        }else if(((AllLinks)MyApplication.getInstance().get("allLinks")).getAppVersionProtect()!=1){
            tvMessage.setText(((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().
                    get("appTerms")).get("app_version_protect").getTerm());
            goggleStore.setVisibility(View.VISIBLE);
            // Tries the market: scheme first, which needs an installed store app to handle it.
            goggleStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.telnonia"));
                    try{
                        context.startActivity(intent);
                    }catch (Exception e){
                        // No store app available, open the store page in a browser instead
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.telnonia"));
                        // Any failure of the web fallback is ignored, so the button then does
                        // nothing.
                        try{
                            context.startActivity(intent);
                        }catch (Exception ignored){
                        }
                    }
                }
            });
        }

        WindowManager.LayoutParams lp=new WindowManager.LayoutParams();
        Log.i("devtag", "devtag");
        // Starts from the window's current attributes so that only the animation, gravity and size
        // are overridden.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.windowAnimations= R.style.AnimationForUserLoginLogoutMenu;
        lp.gravity= Gravity.CENTER;
        lp.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        // The width is a fixed fraction of the screen width in pixels, truncated to an int; the
        // height follows the content.
        lp.width=(int)(context.getResources().getDisplayMetrics().widthPixels*Constants.SCREEN_WIDTH_PERCENTAGE_FOR_DIALOG);
        dialog.show();
        // The custom attributes are applied after show().
        dialog.getWindow().setAttributes(lp);
    }
    /**
     * Safe to call even if the dialog is not showing, because dismiss handles that case.
     */
    public void removeDialog(){
        if(dialog!=null){
            dialog.dismiss();
        }
    }
}
