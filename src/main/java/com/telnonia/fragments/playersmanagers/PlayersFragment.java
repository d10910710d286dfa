/*
 * Shows a team squad as a two-column grid of position headers and player cells. onCreateView
 * builds the RecyclerView with a PlayersAdapter, seeds it from the "playerItems" list held by
 * MyApplication, and stores this fragment and its adapter there under "fragment" and "adapter".
 * addRecyclerItems walks a map of positions to players, and fillChilds adds one header and then
 * that position's players. The shared counter numbers the player items, so onCreateView must run
 * first to create mAdapter before items are added.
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
import com.telnonia.adapters.players.ChildItem;
import com.telnonia.adapters.players.HeaderItem;
import com.telnonia.adapters.players.PlayerMiddleItem;
import com.telnonia.adapters.players.PlayersAdapter;
import com.telnonia.pojo.Player;
import com.telnonia.pojo.extraInfoPlayer;
import com.telnonia.settings.Constants;
import com.telnonia.settings.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView section with Players squad
 */

public class PlayersFragment extends Fragment {

    private PlayersAdapter mAdapter;
    private LinkedHashMap<String, ArrayList<Player>> players;
    /**
     * Running index handed to each player item; headers do not advance it, so it counts only
     * players, across every position.
     */
    private int counter;
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context=getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_players, container, false);
        TextView headerName= (TextView) view.findViewById(R.id.header_name);
        //Header's name
        if (((LinkedHashMap)MyApplication.getInstance().get("appTerms")).get("menuPlayers")==null){
            headerName.setText("Players".toUpperCase());
        }else headerName.setText(((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().get("appTerms")).get("menuPlayers").getTerm().toUpperCase());
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.playersRecyclerView);
        FragmentManager manager = getFragmentManager();
        counter=0;
        GridLayoutManager layoutManager=new GridLayoutManager(context,2);
        // The adapter gets the same GridLayoutManager that is set on the list below.
        mAdapter=new PlayersAdapter(context,layoutManager,manager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setItemList((List) MyApplication.getInstance().get("playerItems"));
        recyclerView.setAdapter(mAdapter);
        MyApplication.getInstance().set("fragment",this);
        MyApplication.getInstance().set("adapter",mAdapter);
        return view;
    }

    /**
     * The first loop copies the keys in iteration order and the nested loop finds each key's entry
     * again; since map keys are unique, every entry reaches fillChilds exactly once, in insertion
     * order.
     */
    public void addRecyclerItems(LinkedHashMap<String, ArrayList<Player>> playersMap){
        ArrayList<String> keyPositions=new ArrayList<>();
        counter=0;
        //Getting keys for setting header and then childs
        for (Map.Entry<String, ArrayList<Player>> mapEntry : playersMap.entrySet()) {
            keyPositions.add(mapEntry.getKey());
        }
        for (int i=0;i<keyPositions.size();i++){
            for(Map.Entry<String, ArrayList<Player>> mapEntry : playersMap.entrySet()){
                if (mapEntry.getKey().equals(keyPositions.get(i))) {
                    ArrayList<Player> currentPlayers = mapEntry.getValue();
                    String playerPosition;
                    playerPosition= keyPositions.get(i);
                    fillChilds(playerPosition, currentPlayers);
                }
            }
        }
    }

    /**
     * Expects a non-empty list: the header text comes from the first player's own position rather
     * than from the key, and get(0) throws IndexOutOfBoundsException on an empty list.
     */
    private void fillChilds(String key, ArrayList<Player> players) {
        String headerName=players.get(0).getPlayerPosition();
        mAdapter.addItem(new HeaderItem(headerName));
        boolean flag=true;
        for (int i=0;i<players.size();i++){
            //Alternating background flag
            flag=i%2==0;
            Player currentPlayer=players.get(i);
            if (!players.get(i).equals(null)){
                String name="";
                ArrayList<extraInfoPlayer> extraInfoPlayers = currentPlayer.getExtraInfoPlayer();
                // A player_short_name entry takes priority over the full name; if there are
                // several, the last one wins.
                for (extraInfoPlayer elem:extraInfoPlayers){
                    if (elem.getTermID().equals("player_short_name")) name = elem.getInfoValue();
                }
                if (name.isEmpty()){
                    name=players.get(i).getPlayerName();
                }
                // The last space becomes a line break, so "Anna Maria Lopez" shows as "Anna Maria"
                // over "Lopez"; a name with no spaces is left unchanged.
                int index = name.lastIndexOf(" ");
                StringBuilder sb = new StringBuilder(name);
                if (index >= 0) sb.setCharAt(index, '\n');
                name = sb.toString();
                // The final player of a position becomes a PlayerMiddleItem with a
                // left-right-bottom border instead of a ChildItem, and the break ends the loop
                // after counting it.
                if (i==players.size()-1){
                    //Last player of this position
                    mAdapter.addItem(new PlayerMiddleItem(players.get(i),counter, com.telnonia.R.drawable.border_left_right_bottom,null,false));
                    counter++;
                    break;
                }else if (currentPlayer.getPlayerPictures().size()>0) mAdapter.addItem(new ChildItem(currentPlayer.getPlayerID(), String.valueOf(players.get(i).getPlayerNumber()),name,currentPlayer.getPlayerPictures().get((Integer)MyApplication.getInstance().get("bestPLayerPictureIndex")).getPicURL(),currentPlayer.getPlayerPictures().get((Integer)MyApplication.getInstance().get("bestPLayerPictureIndex")).getPicChangeTime(),counter,flag,false,false,false,null));
                else mAdapter.addItem(new ChildItem(currentPlayer.getPlayerID(), String.valueOf(players.get(i).getPlayerNumber()),name,null,null,counter,flag,false,false,false,null));
                // Counts the ChildItem just added. Players who have pictures pass the URL and
                // change time of the picture at the bestPLayerPictureIndex stored in
                // MyApplication, and that index must be below their picture count. Players without
                // pictures pass nulls.
                counter++;
            }
        }
        int reminder = players.size()%2;

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports stats with code "190". It sends the getUserR value when logged in and the
        // getUserD value otherwise.
        if(Settings.isLoggedIn(context)) {
            Util.collectUserStats( context , Constants.APP_ID, Settings.getUserR(context) , "190" );
        } else {
            Util.collectUserStats( context , Constants.APP_ID, Settings.getUserD(context) , "190" );
        }
    }
}
