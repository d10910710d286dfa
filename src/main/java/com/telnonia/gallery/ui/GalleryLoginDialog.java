/*
 * Shows a non-cancelable prompt telling an unregistered user to register, with texts taken from
 * the app-wide appTerms map and English fallbacks when a term is missing. Its register button
 * dismisses the dialog, finishes the hosting MainActivity and starts GuestActivity. The dialog is
 * kept in a field so removeDialog can close it later, and removeDialog does nothing if showDialog
 * was never called.
 */
package com.telnonia.gallery.ui;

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

public class GalleryLoginDialog {
	Dialog dialog = null;
	private MainActivity context;
	public GalleryLoginDialog(MainActivity context) {
		this.context = context;
	}


	public void showDialog() {

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		// Back dismisses the dialog even though it is not cancelable, and returning true for every
		// key consumes all key events while it is open.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK)
					dialogInterface.dismiss();
				return true;
			}
		});
		dialog.setContentView(R.layout.fantasy_login_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		TextView tvRegHead = (TextView) dialog.findViewById(R.id.register);
		TextView tvRegHeadTitle = (TextView) dialog.findViewById(R.id.register_header);

		// A missing gallRegTxt term falls back to a fixed English message.
		if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("gallRegTxt") == null) {

			tvRegHead.setText("You need to register first!");
		} else {

			tvRegHead.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("gallRegTxt").getTerm());
		}

		Button reg_button = (Button) dialog.findViewById(R.id.button_register);
		reg_button.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

		// Reg1Title, when present, labels both the button and the dialog title; otherwise both
		// read REGISTRATE.
		if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("Reg1Title") == null) {

			reg_button.setText("REGISTRATE");
			tvRegHeadTitle.setText("REGISTRATE");

		} else {

			reg_button.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("Reg1Title").getTerm());
			tvRegHeadTitle.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("Reg1Title").getTerm());
		}
		reg_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The dialog is dismissed before its activity finishes, and the finishing
				// MainActivity then starts GuestActivity.
				Intent intent = new Intent(context, GuestActivity.class);
				dialog.dismiss();
				context.finish();
				context.startActivity(intent);
			}
		});

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Copies the window's current attributes so that only gravity, height and width change;
		// width is the screen width times SCREEN_WIDTH_PERCENTAGE_FOR_DIALOG.
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.gravity=Gravity.CENTER_VERTICAL;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * Constants.SCREEN_WIDTH_PERCENTAGE_FOR_DIALOG);

		dialog.show();

		// The attributes are set after show(), once the dialog window is displayed, so the
		// computed width applies to the shown dialog.
		dialog.getWindow().setAttributes(lp);
	}

	public void removeDialog() {
		if (dialog != null)
			dialog.dismiss();
	}
}
