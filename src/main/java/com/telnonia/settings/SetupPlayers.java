/*
 * Builds the flat item list for the players view on a background thread, from the section map
 * stored under "allPlayerSections". doInBackground walks each non-empty section in map order.
 * fillChilds appends a HeaderItem, then a ChildItem per player, then a padding item for odd
 * sections. Each ChildItem carries the player's id, number, display name, picture data, a running
 * index and position flags. The finished list is stored under "playerItems". onPostExecute
 * refreshes the stored adapter only while the stored fragment is a PlayersFragment.
 */
package com.telnonia.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.telnonia.R;
import com.telnonia.adapters.players.ChildItem;
import com.telnonia.adapters.players.HeaderItem;
import com.telnonia.adapters.players.Item;
import com.telnonia.adapters.players.PlayersAdapter;
import com.telnonia.fragments.playersmanagers.PlayersFragment;
import com.telnonia.pojo.Player;
import com.telnonia.pojo.extraInfoPlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// This class will prepare the DATA do be used in the players RecyclerView
public class SetupPlayers extends AsyncTask<Void, Void, Void> {

    /**
     * Running index across all sections: each real ChildItem receives the current value and then
     * increments it, while the placeholder receives it without incrementing; sections of 3 and 2
     * give 0, 1, 2, placeholder 3, then 3 and 4.
     */
    int counter = 0;
    /**
     * Read from the MyApplication store when the task is constructed, so the typeface must already
     * be stored under "bariol".
     */
    Typeface bariolRegular = (Typeface) MyApplication.getInstance().get("bariol");
    private List<Item> items;
    private Context context;

    @Override
    protected void onCancelled() {
        // Drops the Context once cancelled; AsyncTask then calls onCancelled instead of
        // onPostExecute.
        context = null;
        super.onCancelled();
    }

    public SetupPlayers(Context context){
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ArrayList<String> sections = new ArrayList<>();
        items = new ArrayList<Item>();

        // Unchecked cast: the value must be a LinkedHashMap, and if it is missing the loop below
        // throws NullPointerException.
        LinkedHashMap<String, ArrayList<Player>> allPlayerSections = (LinkedHashMap<String, ArrayList<Player>>) MyApplication.getInstance().get("allPlayerSections");

        for (Map.Entry<String, ArrayList<Player>> entry : allPlayerSections.entrySet()) {
            sections.add(entry.getKey());
        }

        // Each key matches exactly one entry, so every section is processed once in insertion
        // order, and sections without players add no header.
        for (int j = 0; j < sections.size(); j++){

            for (final Map.Entry<String, ArrayList<Player>> entry : allPlayerSections.entrySet()) {
                if(entry.getKey().equals(sections.get(j))){

                    ArrayList<Player> entryArray = entry.getValue();

                    if(!entryArray.isEmpty()) {
                        fillChilds(sections.get(j), entryArray);
                    }
                }
            }
        }

        //Store the items in MyApplication so they can be retrieved later
        MyApplication.getInstance().set("playerItems", items);

        return null;
    }

    private void fillChilds(String path, ArrayList<Player> playerList) {

        // The header shows only the first player's position; callers pass only non-empty lists.
        String header = playerList.get(0).getPlayerPosition();

        items.add(new HeaderItem(header));

        // For a section of 4: indices 0 and 1 are first, 2 and 3 are last, 0 and 2 are even, and
        // isPairList is true.
        boolean isPairList = playerList.size() % 2 == 0 ? true : false;
        boolean isFirst = false, isLast = false, isEven = false;
        for (int i = 0; i < playerList.size(); i++) {

            if(i == 0 || i == 1)
                isFirst = true;
            else
                isFirst = false;

            if(i == playerList.size() - 1 || i == playerList.size() - 2)
                isLast = true;
            else
                isLast = false;

            if(i % 2 == 0)
                isEven = true;
            else
                isEven = false;

            if (!playerList.get(i).equals(null)) {

                String name = "";
                // Every extra-info entry is checked, so if several carry "player_short_name" the
                // last one wins.
                for (extraInfoPlayer extraInfo : playerList.get(i).getExtraInfoPlayer()) {
                    if(extraInfo.getTermID().equals("player_short_name")){
                        name = extraInfo.getInfoValue();
                    }
                }

                // Falls back to the full player name when no short name was found or the one found
                // is empty.
                if(name.isEmpty())
                    name = playerList.get(i).getPlayerName();

                // A name with no space, such as "Ronaldo", gives -1, so no line break is inserted
                // and the name stays one word.
                int index = name.lastIndexOf(" ");

                // Put the last word of the name on its own line
                StringBuilder sb = new StringBuilder(name);
                if (index >= 0) {
                    sb.setCharAt(index, '\n');
                }
                name = sb.toString();

                String nameArray[] = name.replace("\n", " ").split(" ");

                SpannableStringBuilder builder = new SpannableStringBuilder();

                // Only a name made of spaces alone splits into an empty array; it takes the else
                // branch and is appended unstyled.
                if(nameArray.length >= 1) {
                    for (int j = 0; j < nameArray.length; j++) {
                        // A one-word name takes only this branch, so it gets the typeface span and
                        // no red colour.
                        if (j == 0) {
                            String uppercaseString = nameArray[0].toUpperCase();
                            SpannableString spannableString = new SpannableString(uppercaseString);
                            builder.append(spannableString);
                            builder.setSpan(new CustomTypefaceSpan(bariolRegular), 0, nameArray[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }else if (j < nameArray.length - 1) {
                            builder.append(" ");
                            builder.append(new SpannableString(nameArray[j]).toString().toUpperCase());
                            builder.setSpan(new CustomTypefaceSpan(bariolRegular), builder.length() - nameArray[j].length(), (builder.length() - nameArray[j].length() + nameArray[j].length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }else {
                            builder.append("\n");
                            builder.append(new SpannableString(nameArray[j]).toString().toUpperCase());
                            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_red_color)), builder.length() - nameArray[j].length(), (builder.length() - nameArray[j].length() + nameArray[j].length()), 0);
                        }
                    }
                }else {
                    builder.append(name);
                }

                // The last player always gets true in the pair argument; the others get
                // isPairList.
                if(i == playerList.size() - 1){

                    // The index stored under "bestPLayerPictureIndex" is used for every player, so
                    // it must be below each non-empty picture list's size or get throws
                    // IndexOutOfBoundsException, and a missing value fails when cast and unboxed
                    // to int.
                    if(playerList.get(i).getPlayerPictures().size() > 0) {
                        // The ChildItem receives both name, which holds the inserted line break,
                        // and the styled builder.
                        items.add(new ChildItem(playerList.get(i).getPlayerID(),
                                String.valueOf(playerList.get(i).getPlayerNumber()),
                                name,
                                playerList.get(i).getPlayerPictures().get((int) MyApplication.getInstance().get("bestPLayerPictureIndex")).getPicURL(),
                                playerList.get(i).getPlayerPictures().get((int) MyApplication.getInstance().get("bestPLayerPictureIndex")).getPicChangeTime(),
                                counter,
                                isEven,
                                isFirst,
                                true,
                                isLast,
                                builder));
                        counter++;
                    }else{
                        // A player without pictures gets null for both the picture URL and the
                        // change time.
                        items.add(new ChildItem(playerList.get(i).getPlayerID(),
                                String.valueOf(playerList.get(i).getPlayerNumber()),
                                name,
                                null,
                                null,
                                counter,
                                isEven,
                                isFirst,
                                true,
                                isLast,
                                builder));
                        counter++;
                    }

                }else{

                    if(playerList.get(i).getPlayerPictures().size() > 0) {
                        items.add(new ChildItem(playerList.get(i).getPlayerID(),
                                String.valueOf(playerList.get(i).getPlayerNumber()),
                                name,
                                playerList.get(i).getPlayerPictures().get((int) MyApplication.getInstance().get("bestPLayerPictureIndex")).getPicURL(),
                                playerList.get(i).getPlayerPictures().get((int) MyApplication.getInstance().get("bestPLayerPictureIndex")).getPicChangeTime(),
                                counter,
                                isEven,
                                isFirst,
                                isPairList,
                                isLast,
                                builder));
                        counter++;
                    }else{
                        items.add(new ChildItem(playerList.get(i).getPlayerID(),
                                String.valueOf(playerList.get(i).getPlayerNumber()),
                                name,
                                null,
                                null,
                                counter,
                                isEven,
                                isFirst,
                                isPairList,
                                isLast,
                                builder));
                        counter++;
                    }
                }
            }
        }

        // Pad an odd-sized section with a placeholder item
        if(playerList.size() % 2 != 0){
            // The placeholder uses empty strings instead of null for its text fields, takes the
            // current counter without incrementing it, and carries isFirst from the last pass,
            // which is true only for a one-player section.
            items.add(new ChildItem("fake","","","","", counter, false, isFirst, true, true, null));
        }
    }

    /**
     * Runs on the main thread after doInBackground; the cast requires the stored adapter to be a
     * PlayersAdapter whenever the stored fragment is a PlayersFragment.
     */
    @Override
    protected void onPostExecute(Void aVoid) {

            // Refresh the adapter only if PlayersFragment is the current fragment
            if(MyApplication.getInstance().get("fragment") instanceof PlayersFragment){
                ((PlayersAdapter) MyApplication.getInstance().get("adapter")).refresh();
            }
    }
}
