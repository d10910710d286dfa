/*
 * Lists twelve player tiles and opens FormativasDetailsFragment in place of this screen when one
 * is tapped. onCreateView sets the header, stores the fragment manager in a field and finds the
 * twelve LinearLayouts. It then calls setUpClickListenerForPlayers, which needs both the field and
 * the views to be set first. Each click replaces the content of R.id.fragment_main and adds the
 * transaction to the back stack. onResume logs the visit and onDestroy drops the manager
 * reference.
 */
package com.telnonia.fragments.aboutUs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.commericalmeritum.settings.Util;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.settings.Settings;
import com.telnonia.R;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;

import java.util.LinkedHashMap;

public class FormativasFragment extends Fragment {

    /**
     * Read by the click listeners at the moment of a tap, not when they are created. It is set in
     * onCreateView and cleared in onDestroy.
     */
    private FragmentManager fragmentManager;
    /**
     * Filled from the layout ids llPlayer_1 to llPlayer_12. Each one is used only to receive a
     * click listener.
     */
    private LinearLayout llPlayer_1, llPlayer_2, llPlayer_3, llPlayer_4, llPlayer_5, llPlayer_6, llPlayer_7, llPlayer_8,
            llPlayer_9, llPlayer_10, llPlayer_11, llPlayer_12;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_formativas, container, false);
        TextView tv_header = (TextView) view.findViewById(R.id.header_name);
        // The fallback heading goes through toUpperCase and becomes FORMATIVAS when no menuClub2
        // term exists. A configured term is shown as stored, with its case unchanged.
        if(((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("menuClub2") == null){
            tv_header.setText("Formativas".toUpperCase());
        } else {
            tv_header.setText(((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("menuClub2")).getTerm());
        }
        // getFragmentManager returns the manager this fragment is attached to. The detail screen
        // therefore replaces this fragment inside the same container instead of being nested as a
        // child fragment.
        fragmentManager = getFragmentManager();

        llPlayer_1 = (LinearLayout) view.findViewById(R.id.llPlayer_1);
        llPlayer_2 = (LinearLayout) view.findViewById(R.id.llPlayer_2);
        llPlayer_3 = (LinearLayout) view.findViewById(R.id.llPlayer_3);
        llPlayer_4 = (LinearLayout) view.findViewById(R.id.llPlayer_4);
        llPlayer_5 = (LinearLayout) view.findViewById(R.id.llPlayer_5);
        llPlayer_6 = (LinearLayout) view.findViewById(R.id.llPlayer_6);
        llPlayer_7 = (LinearLayout) view.findViewById(R.id.llPlayer_7);
        llPlayer_8 = (LinearLayout) view.findViewById(R.id.llPlayer_8);
        llPlayer_9 = (LinearLayout) view.findViewById(R.id.llPlayer_9);
        llPlayer_10 = (LinearLayout) view.findViewById(R.id.llPlayer_10);
        llPlayer_11 = (LinearLayout) view.findViewById(R.id.llPlayer_11);
        llPlayer_12 = (LinearLayout) view.findViewById(R.id.llPlayer_12);

        // Must run after all twelve findViewById calls, because each listener is attached to one
        // of those fields.
        setUpClickListenerForPlayers();
        return view;
    }

    /**
     * Attaches one listener per tile. Only the first tile sends arguments, positionInList 0,
     * through newInstance. Tiles 2 to 12 create the detail fragment with the plain constructor, so
     * it starts without arguments. The detail fragment builds its list from fixed entries, so the
     * cards it shows are the same for every tile.
     */
    private void setUpClickListenerForPlayers() {

        llPlayer_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("positionInList", 0);
                FormativasDetailsFragment formativasDetailsFragment = FormativasDetailsFragment.newInstance(bundle);
                // replace removes this fragment's view from R.id.fragment_main.
                // addToBackStack(null) records the change without a name, so pressing Back pops it
                // and this fragment builds its view again through onCreateView, which attaches the
                // listeners again.
                fragmentManager.beginTransaction().replace(R.id.fragment_main, formativasDetailsFragment).addToBackStack(null).commit();
            }
        });

        llPlayer_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FormativasDetailsFragment formativasDetailsFragment = new FormativasDetailsFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, formativasDetailsFragment).addToBackStack(null).commit();
            }
        });

        llPlayer_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FormativasDetailsFragment formativasDetailsFragment = new FormativasDetailsFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, formativasDetailsFragment).addToBackStack(null).commit();
            }
        });

        llPlayer_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FormativasDetailsFragment formativasDetailsFragment = new FormativasDetailsFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, formativasDetailsFragment).addToBackStack(null).commit();
            }
        });

        llPlayer_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FormativasDetailsFragment formativasDetailsFragment = new FormativasDetailsFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, formativasDetailsFragment).addToBackStack(null).commit();
            }
        });

        llPlayer_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FormativasDetailsFragment formativasDetailsFragment = new FormativasDetailsFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, formativasDetailsFragment).addToBackStack(null).commit();
            }
        });

        llPlayer_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FormativasDetailsFragment formativasDetailsFragment = new FormativasDetailsFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, formativasDetailsFragment).addToBackStack(null).commit();
            }
        });

        llPlayer_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FormativasDetailsFragment formativasDetailsFragment = new FormativasDetailsFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, formativasDetailsFragment).addToBackStack(null).commit();
            }
        });

        llPlayer_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FormativasDetailsFragment formativasDetailsFragment = new FormativasDetailsFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, formativasDetailsFragment).addToBackStack(null).commit();
            }
        });

        llPlayer_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FormativasDetailsFragment formativasDetailsFragment = new FormativasDetailsFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, formativasDetailsFragment).addToBackStack(null).commit();
            }
        });

        llPlayer_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FormativasDetailsFragment formativasDetailsFragment = new FormativasDetailsFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, formativasDetailsFragment).addToBackStack(null).commit();
            }
        });

        llPlayer_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FormativasDetailsFragment formativasDetailsFragment = new FormativasDetailsFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment_main, formativasDetailsFragment).addToBackStack(null).commit();
            }
        });
    }
    /**
     * Logs each return to this screen with its own screen code string. The user id comes from
     * getUserR when logged in and from getUserD otherwise.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Settings.isLoggedIn(getContext())){
            Util.collectUserStats(getContext(), Constants.APP_ID, Settings.getUserR(getContext()),"252");
        }else {
            Util.collectUserStats(getContext(), Constants.APP_ID, Settings.getUserD(getContext()),"252");
        }
    }

    /**
     * Drops the stored fragment manager before the base class finishes destruction. A view created
     * later would set the field again in onCreateView.
     */
    @Override
    public void onDestroy() {

        fragmentManager = null;
        super.onDestroy();
    }
}
