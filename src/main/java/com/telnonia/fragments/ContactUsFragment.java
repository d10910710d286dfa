/*
 * Shows a contact screen with fixed address and phone text and a form of email, name and message
 * that is sent to the server in the background. Header text, hints, button label and error texts
 * come from the "appTerms" map in the MyApplication store, and fonts and notification sizes come
 * from the same store. A tap on the send button checks the network first, then that all three
 * fields are filled, and starts a SendData task with this fragment as its delegate while a
 * progress indicator shows. processFinish, the AsyncResponse callback, hides the indicator and
 * turns the result string into a success or error notification, clearing the form on success. Each
 * resume also makes a stats call.
 */
package com.telnonia.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.main.AsyncResponse;
import com.esports.service.main.SendData;
import com.esports.service.notifications.GFMinimalNotificationStyle;
import com.esports.service.settings.Settings;
import com.esports.service.settings.Utils;
import com.telnonia.R;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;
import com.telnonia.settings.Util;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.LinkedHashMap;

public class ContactUsFragment extends Fragment implements AsyncResponse {

	private EditText mail, name, mail_tekst;

	private Button btnClose;

	private RelativeLayout rlSplashScreenMessageNotification;
	private ScrollView mainScrollView;
	private AVLoadingIndicatorView progressBar;
	/**
	 * Notification height read from the store as a Long in onCreateView; every notification this
	 * fragment shows passes it on.
	 */
	long height;
	private Dialog dialog;
	private FragmentManager fragmentManager;
    View view = null;
    private SendData sendData;
    private AsyncResponse asyncResponse;
    private Context context;
	private String displayMessage = "", number = "", response = "", message = "";
	private String checkIfServerMessageIsOK;
	/**
	 * Both fonts are read from the app-wide store when the fragment object is constructed, before
	 * any view exists.
	 */
	Typeface bariolRegular = (Typeface)MyApplication.getInstance().get("bariol");
	Typeface bariolBold = (Typeface)MyApplication.getInstance().get("bariolBold");
	private TextView tvMessage;
	private Bundle bundle;

    private TextView first;
    private TextView second;
    private TextView third;
    private TextView fourth;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_contact_us, container, false);

        // Kept in a field so the anonymous click listener can hand this fragment to SendData as
        // its delegate.
        asyncResponse = this;

        context = view.getContext();

        TextView first = (TextView)view.findViewById(R.id.phone_txt);
        TextView second = (TextView)view.findViewById(R.id.email_txt);
        TextView third = (TextView)view.findViewById(R.id.text_second);

        TextView headerName = (TextView) view.findViewById(R.id.header_name);

        // A missing "menuContact" term falls back to the literal "CONTACT" instead of failing on
        // getTerm().
        if(((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("menuContact") == null){
            headerName.setText("CONTACT");
        }else{
            headerName.setText(((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("menuContact").getTerm());
        }

        // These address and phone texts are fixed in code, not taken from the terms map, so they
        // do not change with the app's terms.
        first.setText("COMISIÓN DE FÚTBOL:\nCalle Ejemplo 100 y Av. Principal\n(000 0) 000 0000");
        second.setText("OFICINA CENTRAL:\nCalle Muestra y Av. Secundaria\n(000 0) 000 0001");

        SpannableStringBuilder thirdParagraph = new SpannableStringBuilder();
        // The paragraph is built from three spans, each coloured over its whole length: gray
        // lead-in, red email address, gray closing text.
        SpannableString infoText= new SpannableString("Para más información, o fijar una cita, por favor llamar a los teléfonos propuestos, o enviar un correo a la dirección ");
        infoText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.main_gray_color)), 0, infoText.length(), 0);
        thirdParagraph.append(infoText);

        SpannableString emailText= new SpannableString("info@fc.example.");
        emailText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.main_red_color)), 0, emailText.length(), 0);
        thirdParagraph.append(emailText);

        SpannableString closingText = new SpannableString("\n¡Estaremos gustosos en atenderte!\n\nTambién puedes suscribirte a nuestro boletín de noticias semanales aquí.");
        closingText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.main_gray_color)), 0, closingText.length(), 0);
        // closingText itself starts with "\n", so this extra newline leaves a blank line between the
        // address and the closing text.
        thirdParagraph.append("\n");
        thirdParagraph.append(closingText);

        third.setText(thirdParagraph, TextView.BufferType.SPANNABLE);

        height = (Long) MyApplication.getInstance().get("notificationHeight");
        context = view.getContext();

        rlSplashScreenMessageNotification = (RelativeLayout) view.findViewById(R.id.rlSplashScreenMessageNotification);

        progressBar = (AVLoadingIndicatorView) view.findViewById(R.id.animation);
        progressBar.setVisibility(View.GONE);
        mainScrollView = (ScrollView) view.findViewById(R.id.scrollView);

        mail = (EditText) view.findViewById(R.id.corre);
        mail.setTypeface((Typeface)MyApplication.getInstance().get("bariol"));
            // Unlike the header, these hint lookups have no fallback, so the "contactEmail",
            // "contactName", "contactMessage" and "sendBtn" terms must be present in the map.
            mail.setHint(((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("contactEmail").getTerm().toUpperCase());

        name = (EditText) view.findViewById(R.id.name);
        name.setTypeface((Typeface)MyApplication.getInstance().get("bariol"));
            // The name hint drops every asterisk before upper-casing, so a term "Name*" becomes
            // the hint "NAME".
            name.setHint(((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("contactName").getTerm().replace("*", "").toUpperCase());

        mail_tekst = (EditText) view.findViewById(R.id.message_to_sent);
        mail_tekst.setTypeface((Typeface)MyApplication.getInstance().get("bariol"));
            mail_tekst.setHint(((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("contactMessage").getTerm().toUpperCase());

        Button sendOn = (Button) view.findViewById(R.id.button);
            sendOn.setText(((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("sendBtn").getTerm());
        sendOn.setTypeface((Typeface)MyApplication.getInstance().get("bariol"));
        sendOn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The network is checked before the fields, so when offline the user sees the
                // network error even if the form is empty.
                if(Util.isNetworkConnected(view.getContext()))
                {
                    // Only exact empty strings are rejected; a field holding just a space counts
                    // as filled and is sent.
                    if(!mail.getText().toString().equals("") && !name.getText().toString().equals("") && !mail_tekst.getText().toString().equals(""))
                    {
                        sendData = new SendData();
                        sendData.delegate = asyncResponse;
                        // The argument order is context, app id, email, name, message. The task runs
                        // on the thread pool, so every valid tap starts a separate send.
                        sendData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, view.getContext(), Constants.APP_ID, mail.getText().toString(), name.getText().toString(), mail_tekst.getText().toString());
                        // The indicator is hidden again only in processFinish, so it stays visible
                        // until the task reports back.
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // Missing fields use the "err_mandatory" term; the network branch below
                        // uses "networkProblem" with the same size and timing arguments.
                        Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("err_mandatory").getTerm(), height, (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
                    }
                }
                else
                {
                    Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms")).get("networkProblem").getTerm(), height, (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
                }
            }
        });

        return view;
    }

	@Override
	public void onResume() {
		super.onResume();
        // The same app id/"130" stats call is made on every resume, using the R id when logged in
        // and the D id otherwise.
        if(Settings.isLoggedIn(context))
        {
            com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, Settings.getUserR(context), "130");
        }
        else
        {
            com.commericalmeritum.settings.Util.collectUserStats(context, Constants.APP_ID, Settings.getUserD(context), "130");
        }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

    @Override
    public String processFinish(String result) {
        progressBar.setVisibility(View.GONE);
        if(result.contains("OK")){

            // When Util.explode yields an array its second element becomes the success text; when
            // it yields null the whole result is shown.
            String splitStatus [] = Util.explode(result.toString());
            if(splitStatus != null){
                response = "";
                response = splitStatus[1];
            }else{
                response = result.toString();
            }

            // The form is cleared only on success, so a failed send keeps the user's input for
            // another try.
            mail.setText("");
            name.setText("");
            mail_tekst.setText("");

            Utils.makeNotification(GFMinimalNotificationStyle.SUCCESS, context, response, height, (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);

        }else{
            // On failure the server's result string is shown unchanged as the error text.
            Utils.makeNotification(GFMinimalNotificationStyle.ERROR, context, result, height, (Integer) MyApplication.getInstance().get("textSizeNotification"), rlSplashScreenMessageNotification, 2000, 500);
        }


        // The return value is not used by anything in this fragment, so null is returned.
        return null;
    }
}
