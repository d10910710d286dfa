/*
 * Collects the second registration page: two address lines, city, province and a country chosen
 * from a spinner filled from the asset file "country.txt". On Continue it sends these, plus the
 * email, password, names, phone and "socio" values from the launching Intent's extras, to
 * UserRegister on a thread pool. UserRegister answers through processFinish, which opens
 * LoginActivity on "OK" and otherwise shows an error notification. Focus changes on the five
 * inputs swap their row icons so that only the focused field's icon is highlighted. onStart and
 * onStop bracket a visible-time measurement, and onStop also triggers statistics uploads when the
 * whole app goes to the background.
 */
package com.telnonia.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.commericalmeritum.SendUserImpressionsAndClicks;
import com.commericalmeritum.settings.SendUserStat;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.main.AsyncResponse;
import com.esports.service.main.UserRegister;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.telnonia.R;
import com.telnonia.adapters.CountryAdapter;
import com.telnonia.pushnotifications.NotificationUtils;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Serves as the UserRegister delegate and as the shared focus listener for all inputs, so both
 * callbacks rely on the fields that onCreate fills in.
 */
public class RegisterSecondActivity extends AppCompatActivity implements AsyncResponse, View.OnFocusChangeListener {

	private EditText adress1,address2,city,province;
	private Spinner country;
	/**
	 * Holds country display names taken from the second column of each country.txt line, in file
	 * order; the spinner adapter is built from this list.
	 */
	private ArrayList<String> countryArrayList;
	/**
	 * Stays null until the spinner reports a selection, and is passed to UserRegister exactly as
	 * it is.
	 */
	private String countryName;
	/**
	 * Holds the extras from the previous registration screen; onClick reads them for the request
	 * and processFinish reads them again to forward the email and password.
	 */
	private Bundle bundle;
	private ImageView ivAddress1,ivAddress2,ivCity,ivProvince,ivCountry;
	/**
	 * Holds the second part of the exploded server reply, which is forwarded to LoginActivity as
	 * "response".
	 */
	private String message = "";
	/**
	 * Assigned only in onCreate's else branch.
	 */
	private Context context;
	private RelativeLayout rlSplashScreenMessageNotification;
	/**
	 * Gives the anonymous click listener a reference to this activity that it can set as the
	 * UserRegister delegate.
	 */
	private final AsyncResponse asyncResponse = this;
	/**
	 * Set in onStart and read in onStop to compute how many seconds the screen was visible.
	 */
	private long currentTime;

	@Override
	protected void onStart() {
		super.onStart();
		currentTime = System.currentTimeMillis();

		// When Util.chekingData() is true, the screen is replaced by SplashScreenActivity;
		// finish() only marks the activity for closing, so startActivity still runs afterwards.
		if(Util.chekingData()){
			Intent intent = new Intent(RegisterSecondActivity.this,SplashScreenActivity.class);
			finish();
			startActivity(intent);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		long endTime = System.currentTimeMillis();
		// Integer division drops the remainder: 59,999 ms becomes 59 seconds.
		long elapsedSeconds = (endTime - currentTime)/ 1000;

		// Applies only when the app as a whole has left the foreground, not when another of its
		// screens simply covers this one.
		if (NotificationUtils.isAppIsInBackground(this)) {
			MyApplication.getInstance().set("redownloadData",true);
			if(Util.isNetworkConnected(context)){
				new SendUserImpressionsAndClicks(context,Constants.APP_ID).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				new SendUserStat(context,Constants.APP_ID).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
		// Runs on every stop, whatever the background state is.
		Utils.measureTime(getApplicationContext(), elapsedSeconds);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Both branches use the same code string and differ only in the user id: the registered id
		// when logged in, otherwise the value from Settings.getUserD.
		if (Settings.isLoggedIn(context)) {
			com.commericalmeritum.settings.Util.collectUserStats(context,Constants.APP_ID, Settings.getUserR(context), "72002");
		} else {
			com.commericalmeritum.settings.Util.collectUserStats(context,Constants.APP_ID, Settings.getUserD(context), "72002");
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_second);

		// This is the same check as in onStart; when it is true, no views or fields are set up.
		if(Util.chekingData()){
			Intent intent = new Intent(getApplicationContext(),SplashScreenActivity.class);
			finish();
			startActivity(intent);
		}
		else
		{
			bundle = getIntent().getExtras();
			context = this;
			// Opens the soft keyboard as the screen appears.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			getWindow().setBackgroundDrawableResource(R.drawable.bg_guest_2);

			// Stores this activity in MyApplication's shared map under "guestContext".
			MyApplication.getInstance().set("guestContext",context);
			rlSplashScreenMessageNotification = (RelativeLayout) this.findViewById(R.id.rlSplashScreenMessageNotification);


			TextView register = (TextView) this.findViewById(R.id.header_register);
			// Every label and hint on this screen is looked up by key in the "appTerms"
			// LinkedHashMap held by MyApplication, and each one uses the shared "bariol" typeface.
			register.setText(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("Reg1Title")).getTerm());

			register.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

			// The icon ids do not match the field names: ivMail is the first address icon,
			// ivPassword the second address, ivLastName the city, ivFirstName the province and
			// ivMobilePhone the country.
			ivAddress1 = (ImageView) findViewById(R.id.ivMail);
			ivAddress2 = (ImageView) findViewById(R.id.ivPassword);
			ivCity = (ImageView) findViewById(R.id.ivLastName);
			ivProvince = (ImageView) findViewById(R.id.ivFirstName);
			ivCountry = (ImageView) findViewById(R.id.ivMobilePhone);

			adress1 = (EditText) this.findViewById(R.id.address_1);
			adress1.setHint(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("Reg2Add1")).getTerm());
			adress1.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

			address2 = (EditText) this.findViewById(R.id.address_2);
			address2.setHint(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("Reg2Add2")).getTerm());
			address2.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

			city = (EditText) this.findViewById(R.id.city);
			city.setHint(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("Reg2City")).getTerm());
			city.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

			province = (EditText) this.findViewById(R.id.province);
			province.setHint(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("Reg2Province")).getTerm());
			province.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
			country = (Spinner) this.findViewById(R.id.text_country);

			// All five inputs share onFocusChange, which decides by view id which icon to
			// highlight.
			adress1.setOnFocusChangeListener(this);
			address2.setOnFocusChangeListener(this);
			city.setOnFocusChangeListener(this);
			province.setOnFocusChangeListener(this);
			country.setOnFocusChangeListener(this);

			TextView mandatoriesInputText = (TextView) findViewById(R.id.mandatory);
			mandatoriesInputText.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));
			mandatoriesInputText.setText(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("Reg1OptionText")).getTerm());

			// Must run before the adapter is created, because the adapter takes countryArrayList;
			// if the asset read throws an IOException, the list stays null.
			readAllCountrysFromTxtFile();

			Resources res = getResources();
			country.setAdapter(new CountryAdapter(this, R.layout.country_spinner, countryArrayList, res));

			country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					// Takes the name from the selected row's TextView in the country_spinner
					// layout rather than from countryArrayList, then turns that text white.
					TextView countryText = (TextView) view.findViewById(R.id.country);

					countryName = countryText.getText().toString();
					countryText.setTextColor(Color.WHITE);
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});

			Button continueButton = (Button) this.findViewById(R.id.register_continue);
			continueButton.setText(((AppTerm)((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("Reg1Title")).getTerm());
			continueButton.setTypeface((Typeface) MyApplication.getInstance().get("bariol"));

			continueButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					// Without a network connection, only the "networkProblem" term is shown, and
					// nothing is sent.
					if(!Util.isNetworkConnected(context))
					{
						Utils.makeNotification(GFMinimalNotificationStyle.ERROR,
								context,
								((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("networkProblem")).getTerm(),
								(Long) MyApplication.getInstance().get("notificationHeight"),
								(int) MyApplication.getInstance().get("textSizeNotification"),
								rlSplashScreenMessageNotification, 2000, 500);
					}
					else
					{
						// The arguments are positional: context, app id, email, password, last
						// name, first name, phone, city, address 1, address 2, province, country,
						// language and socio. Reordering them changes what UserRegister receives.
						UserRegister userRegister = new UserRegister();
						userRegister.delegate = asyncResponse;
						userRegister.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								getApplicationContext(),Constants.APP_ID,
								bundle.getString("email"),
								bundle.getString("password"),
								bundle.getString("lastName"),
								bundle.getString("firstName"),
								bundle.getString("phone"),
								city.getText().toString(),
								adress1.getText().toString(),
								address2.getText().toString(),
								province.getText().toString(),
								countryName,
								Settings.getLanguage(getApplicationContext()),
								bundle.getString("socio"));
					}
				}
			});
		}
	}


	/**
	 * Reads the whole asset into a buffer sized by available(), decodes it with the default
	 * charset and splits it into lines on "\n". Each line is split on ";", and column 1 becomes
	 * the display name. For example, the line "XX;Name" adds "Name" to countryArrayList and maps
	 * "Name" to "XX" in the local countryMap.
	 */
	private void readAllCountrysFromTxtFile() {
		String data;
		AssetManager assetManager = getAssets();
		String countrysArray[];

		try {
			InputStream is = assetManager.open("country.txt");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			data = new String(buffer);
			countrysArray = data.split("\n");

			countryArrayList = new ArrayList<String>();
			Map<String, String> countryMap = new LinkedHashMap<>();

			String[] dataSet;
			for (int i = 0; i < countrysArray.length; i++) {
				dataSet = countrysArray[i].split(";");
				countryMap.put(dataSet[1], dataSet[0]);
				countryArrayList.add(dataSet[1]);

			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String processFinish(String output){

		// When Util.explode returns null, the raw output serves as the return code; otherwise
		// element 0 is the code and element 1 is the message.
		String retCode = output;
		String saveString[] = Util.explode(output);

		if(saveString != null)
		{
			retCode = saveString[0];
			message = "";
			message = saveString[1];
		}

		// On success, the email and password from the first screen are passed to LoginActivity
		// together with the server message; this activity is not finished here.
		if (retCode.equals("OK")) {
			Bundle extras = new Bundle();
			extras.putString("email", bundle.getString("email").toString());
			extras.putString("password", bundle.getString("password").toString());
			extras.putString("response", message);
			Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
			intent.putExtras(extras);
			startActivity(intent);
		}

		else if(!retCode.equals("OK"))
		{
			// On failure, the return code itself is the notification text; message is not shown in
			// this branch.
			Utils.makeNotification(GFMinimalNotificationStyle.ERROR,
					context,
					retCode,
					(Long) MyApplication.getInstance().get("notificationHeight"),
					(int) MyApplication.getInstance().get("textSizeNotification"),
					rlSplashScreenMessageNotification, 20000, 500);
		}
		// The caller receives null whatever the outcome.
		return null;
	}


	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// This local variable shadows the context field, so the drawables are loaded with the
		// application context.
		Context context = getApplicationContext();
		// Each case gives the focused field's icon a red drawable and a fade-in, and resets the
		// other four to their plain drawables. Losing focus changes nothing, because the next
		// field to gain focus repaints all five icons.
		switch (v.getId()) {
			case R.id.address_1:
				if (hasFocus) {
					Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
					ivAddress1.startAnimation(fadeIn);
					ivAddress1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pin_1_red_x1));
					ivAddress2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pin_2_x1));
					ivCity.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.city_x1));
					ivProvince.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.province_x1));
					ivCountry.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.country_x1));
				}
				break;

			case R.id.address_2:
				if (hasFocus) {
					Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
					ivAddress1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pin_1_x1));
					ivAddress2.startAnimation(fadeIn);
					ivAddress2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pin_2_red_x1));
					ivCity.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.city_x1));
					ivProvince.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.province_x1));
					ivCountry.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.country_x1));
				}
				break;

			case R.id.city:
				if (hasFocus) {
					Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
					ivAddress1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pin_1_x1));
					ivAddress2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pin_2_x1));
					ivCity.startAnimation(fadeIn);
					ivCity.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.cityr_red_x1));
					ivProvince.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.province_x1));
					ivCountry.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.country_x1));
				}
				break;


			case R.id.province:
				if (hasFocus) {
					Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
					ivAddress1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pin_1_x1));
					ivAddress2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pin_2_x1));
					ivCity.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.city_x1));
					ivProvince.startAnimation(fadeIn);
					ivProvince.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.province_red_x1));
					ivCountry.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.country_x1));
				}
				break;

			case R.id.text_country:
				if (hasFocus) {
					Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
					ivAddress1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pin_1_x1));
					ivAddress2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.pin_2_x1));
					ivCity.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.city_x1));
					ivProvince.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.province_x1));
					ivCountry.startAnimation(fadeIn);
					ivCountry.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.country_red_x1));
				}
				break;
		}
	}


	/**
	 * Adds nothing beyond the superclass call.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
