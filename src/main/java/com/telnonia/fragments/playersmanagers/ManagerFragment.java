/*
 * Shows the technical staff as a two-column grid whose items come from the shared application
 * store. onCreateView reads the header title and the pre-built item list, creates the adapter, and
 * then stores the fragment and the adapter back in the store under "fragment" and "adapter".
 * addRecyclerItems walks a map of staff groups and hands each non-null group to fillChilds, which
 * appends one header item to that same adapter. Because of this, onCreateView must run before
 * addRecyclerItems so that mAdapter exists. onResume reports a stats event with code "200" using
 * either the logged-in or the default user identifier.
 */
package com.telnonia.fragments.playersmanagers;

import android.content.Context;
import android.os.Bundle;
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
import com.telnonia.adapters.ManagersRecycleAdapter;
import com.telnonia.adapters.players.HeaderItem;
import com.telnonia.pojo.Managers;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ManagerFragment extends Fragment {

    /**
     * Group keys in the map's iteration order, rebuilt from scratch on every addRecyclerItems
     * call.
     */
    private ArrayList<String> headers;
    /**
     * Serves as the loop counter in addRecyclerItems, so after a call it equals headers.size().
     */
    int currentIndex=0;
    ArrayList<Managers>   managerses;
    private ManagersRecycleAdapter mAdapter;
    /**
     * Reset to zero at the start of each fillChilds call.
     */
    int counter=0;
    private Context context;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {


        View v=inflater.inflate(R.layout.fragment_manager, container, false);
        TextView headerName=(TextView)v.findViewById(R.id.header_name);


        // The "appTerms" store entry must be a LinkedHashMap. With no "menuManag" term the header
        // falls back to the fixed English text; otherwise the term's own text is shown
        // upper-cased.
        if( ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("menuManag")==null){
            headerName.setText("Technical staff".toUpperCase());
        }else{
            AppTerm appTerm = (AppTerm) ((LinkedHashMap) MyApplication.getInstance().get("appTerms")).get("menuManag");
            headerName.setText(appTerm.getTerm().toUpperCase());
        }
        // Kept for onResume, which the fragment lifecycle runs after onCreateView, so the field is
        // set by then.
        context = v.getContext();

        FragmentManager fm=getFragmentManager();
        RecyclerView mRecyclerView;
        ArrayList<Managers> managerses = (ArrayList<Managers>) MyApplication.getInstance().get("managerses");
        mRecyclerView = (RecyclerView) v.findViewById(R.id.managmentRecyclerView);
        // A span count of 2 lays the items out in two columns.
        GridLayoutManager mLayoutManager=new GridLayoutManager(v.getContext(), 2);

        mAdapter = new ManagersRecycleAdapter(v.getContext(), mLayoutManager, fm);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The list is used exactly as built elsewhere under "managerItems", and the adapter
        // receives it before it is attached to the view.
        List listItems = (List) MyApplication.getInstance().get("managerItems");
        mAdapter.setItemList(listItems);
        mRecyclerView.setAdapter(mAdapter);
        MyApplication.getInstance().set("fragment", this);
        MyApplication.getInstance().set("adapter", mAdapter);

        return v;
    }

    /**
     * Flattens every staff list in the "hashmapManagers" map into one list, in key order; the
     * store entry must be a LinkedHashMap whose values are Managers collections.
     */
    public void addItems(){
        LinkedHashMap map = (LinkedHashMap) MyApplication.getInstance().get("hashmapManagers");
        ArrayList<Managers> merged = new ArrayList<>();

        // merge arraylists in hashmap into a single arraylist
        Set<String> keys = map.keySet();
        for (String key : keys) {
            merged.addAll((Collection<Managers>) map.get(key));
        }
        Managers fake = new Managers();
        fake.setManagerName("fake");
        for (int i = 0; i < merged.size(); i++) {
            int dont_add_odd_items = i % 2;
            if (merged.get(i).equals(null) ){

            }
        }
        int dont_add_odd = merged.size() % 2;

    }
    /**
     * For each key in map order, scans the entries for the matching one and passes its list to
     * fillChilds, skipping null lists; a null map leaves headers empty. The inner scan covers all
     * entries, so 3 groups take 9 key comparisons.
     */
    public void addRecyclerItems(LinkedHashMap<String, ArrayList<Managers>> map) {

        headers = new ArrayList<String>();
        if (map != null) {
            for (Map.Entry<String, ArrayList<Managers>> entry : map.entrySet()) {
                String s = entry.getKey();
                headers.add(s);
            }

            for(currentIndex = 0; currentIndex < headers.size(); currentIndex++){


                for (Map.Entry<String, ArrayList<Managers>> entry : map.entrySet()) {
                    if (entry.getKey().equals(headers.get(currentIndex))) {
                        managerses= entry.getValue();

                        if (managerses != null){
                            fillChilds(headers.get(currentIndex), managerses);

                        }
                    }

                }

            }

        }


    }


    /**
     * Adds a HeaderItem titled with the first staff member's position rather than with the key.
     * staff must hold at least one element, because get(0) on an empty list throws.
     */
    private void fillChilds(String key,ArrayList<Managers> staff) {
        counter = 0;
        String manager_type = staff.get(0).getManagerPosition();
        mAdapter.addItem(new HeaderItem(manager_type));
        Managers fake = new Managers();
        fake.setManagerName("fake");
        int i=0;
        for (i = 0; i < staff.size() ; i++) {

            int dont_add_odd_items = i % 2;

                if (!staff.get(i).equals(null)) {
                counter = counter + 1;
            }

        }

        int dont_add_odd = staff.size() % 2;

    }
    /**
     * Every resume sends the stats call; the logged-in check picks which user identifier from
     * Settings goes with it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Settings.isLoggedIn(context)) {
            Util.collectUserStats(context, Constants.APP_ID, Settings.getUserR(context), "200");
        }
        else{
            Util.collectUserStats(context, Constants.APP_ID, Settings.getUserD(context), "200");
        }
    }
}
