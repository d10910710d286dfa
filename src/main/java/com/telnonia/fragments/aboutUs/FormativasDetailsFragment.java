/*
 * Builds a two-column grid of player cards from entries hard-coded in this class. onCreateView
 * resets the items list, refills it through addItemsToList, and hands that list, the grid layout
 * manager and the fragment manager to FormativasDetailsAdapter. fromHtml turns each text line into
 * a Spanned using the call that matches the running API level. onResume reports the visit to the
 * stats service.
 */
package com.telnonia.fragments.aboutUs;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commericalmeritum.settings.Util;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.esports.service.settings.Settings;
import com.telnonia.R;
import com.telnonia.adapters.formativas_details.FormativasDetailsAdapter;
import com.telnonia.pojo.formativasplayers.FormativasDetails;
import com.telnonia.pojo.formativasplayers.FormativasMiddlePlayer;
import com.telnonia.adapters.formativas_details.FormativasItems;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FormativasDetailsFragment extends Fragment {

    private RecyclerView formativasRecyclerView;
    private FormativasDetailsAdapter formativasDetailsAdapter;
    private FormativasDetails formativasDetails;
    /**
     * Owned by this fragment and passed by reference to the adapter. Its entries are
     * FormativasDetails and FormativasMiddlePlayer objects, and both fit the FormativasItems
     * element type.
     */
    private List<FormativasItems> items = new ArrayList<>();
    /**
     * Taken from the inflated view rather than from getContext, and then used to build both the
     * layout manager and the adapter.
     */
    private Context context;

    /**
     * Attaches the given bundle as the fragment arguments. FormativasFragment creates the first
     * tile's detail screen this way with positionInList set, while its other tiles use the plain
     * constructor, so getArguments can return null.
     */
    public static FormativasDetailsFragment newInstance(Bundle bundle) {

        FormativasDetailsFragment formativasDetailsFragment = new FormativasDetailsFragment();
        formativasDetailsFragment.setArguments(bundle);
        return formativasDetailsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_formativas_details, container, false);

        context = view.getContext();
        TextView tv_header = (TextView) view.findViewById(R.id.header_name);
        // Uses the menuWallpapers term when one is configured and otherwise the literal WALLPAPERS
        // heading, with the same null-then-cast pattern as the other screens.
        if(((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("menuWallpapers") == null){
            tv_header.setText("WALLPAPERS");
        } else {
            tv_header.setText(((AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("menuWallpapers")).getTerm());
        }

        Bundle bundle = getArguments();
        // The list is emptied and filled before the adapter is built, so a view made again (back
        // from the back stack) shows each entry once. The adapter receives this same list
        // instance, not a copy made here.
        items.clear();
        addItemsToList();

        // Fragments opened without arguments have no bundle
        if (bundle != null) {
            bundle.getInt("positionInList");
        }

        formativasRecyclerView = (RecyclerView) view.findViewById(R.id.formativasRecyclerView);

        FragmentManager fragmentManager = getFragmentManager();
        // Two columns. The same GridLayoutManager instance is handed to the adapter and set on the
        // RecyclerView, so both work with one layout object.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        formativasDetailsAdapter = new FormativasDetailsAdapter(context, gridLayoutManager, fragmentManager, items);
        formativasRecyclerView.setLayoutManager(gridLayoutManager);
        formativasRecyclerView.setItemAnimator(new DefaultItemAnimator());
        formativasRecyclerView.setAdapter(formativasDetailsAdapter);

        return view;
    }

    private void addItemsToList() {

        // formativasDetails serves as a reusable reference: each block assigns a new object before
        // filling it, so every list entry is a distinct instance. The third entry is a
        // FormativasMiddlePlayer instead, and all three use the same drawable for the picture.
        formativasDetails = new FormativasDetails();
        formativasDetails.setDescription1(fromHtml("Lucas Medina"));
        formativasDetails.setDescription2(fromHtml("CUE 2 – LDU4 (Reservas)"));
        formativasDetails.setPlayerPicture(R.drawable.facebook_news);
        items.add(formativasDetails);

        formativasDetails = new FormativasDetails();
        formativasDetails.setDescription1(fromHtml("Bruno Castillo"));
        formativasDetails.setDescription2(fromHtml("CUE 2 – LDU 4 (Sub 16)"));
        formativasDetails.setPlayerPicture(R.drawable.facebook_news);
        items.add(formativasDetails);

        FormativasMiddlePlayer formativasMiddlePlayer = new FormativasMiddlePlayer();
        formativasMiddlePlayer.setDescription1(fromHtml("Diego Morales"));
        formativasMiddlePlayer.setDescription2(fromHtml("CUE 0 – LDU 0 (Sub 12)"));
        formativasMiddlePlayer.setPlayerPicture(R.drawable.facebook_news);
        items.add(formativasMiddlePlayer);
    }

    /**
     * Android N (API 24) added the overload that takes a flag, and older releases only have the
     * single-argument form, so the version check picks the call that exists on the device. The
     * inputs here contain no tags, so the resulting Spanned holds just the plain text.
     */
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * Reports a visit on every resume, with the user identifier chosen by login state and the same
     * screen code string in both branches.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Settings.isLoggedIn(getContext())){
            Util.collectUserStats(getContext(), Constants.APP_ID, Settings.getUserR(getContext()),"60");
        }else {
            Util.collectUserStats(getContext(), Constants.APP_ID, Settings.getUserD(getContext()),"60");
        }
    }
}
