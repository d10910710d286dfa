/*
 * Builds the flat item list for the managers view on a background thread, from a section map held
 * in the MyApplication store. doInBackground walks each non-empty section in map order. fillChilds
 * appends a HeaderItem, then one ManagerChildItem per manager with position flags and a styled
 * name, then a padding item when the section count is odd. The finished list is stored under
 * "managerItems". onPostExecute then refreshes the stored adapter on the main thread, but only
 * while the stored fragment is a ManagerFragment.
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
import com.telnonia.adapters.ManagersRecycleAdapter;
import com.telnonia.adapters.players.HeaderItem;
import com.telnonia.adapters.players.Item;
import com.telnonia.adapters.players.ManagerChildItem;
import com.telnonia.fragments.playersmanagers.ManagerFragment;
import com.telnonia.pojo.Managers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SetupManagers extends AsyncTask<Void, Void, Void> {

    /**
     * Incremented once per manager item and never reset between sections.
     */
    int counter = 0;
    private List<Item> items;
    /**
     * Read from the MyApplication store when the task is constructed, so the typeface must be
     * stored under "bariol" before then.
     */
    Typeface bariolRegular = (Typeface) MyApplication.getInstance().get("bariol");
    private Context context;

    public SetupManagers(Context context){
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ArrayList<String> sections = new ArrayList<>();
        items = new ArrayList<Item>();

        // Unchecked cast: the value under this key must be a LinkedHashMap, and if it is missing
        // the loop below throws NullPointerException.
        LinkedHashMap<String, ArrayList<Managers>> allManagerSections = (LinkedHashMap<String, ArrayList<Managers>>) MyApplication.getInstance().get("hashmapManagers");

        for (Map.Entry<String, ArrayList<Managers>> entry : allManagerSections.entrySet()) {
            sections.add(entry.getKey());
        }

        // Each key in sections matches exactly one map entry, so this nested scan visits every
        // section once in insertion order; empty sections get no header at all.
        for (int j = 0; j < sections.size(); j++){

            for (final Map.Entry<String, ArrayList<Managers>> entry : allManagerSections.entrySet()) {
                if(entry.getKey().equals(sections.get(j))){

                    ArrayList<Managers> entryArray = entry.getValue();

                    if(!entryArray.isEmpty()) {
                        fillChilds(sections.get(j), entryArray);
                    }
                }
            }
        }

        // Replaces any earlier list under this key once every section has been processed.
        MyApplication.getInstance().set("managerItems", items);

        return null;
    }

    private void fillChilds(String path, ArrayList<Managers> managerList) {

        // The header shows only the first manager's position, so the list must be non-empty;
        // doInBackground checks this before the call.
        String header = managerList.get(0).getManagerPosition();

        items.add(new HeaderItem(header));

        // For a section of 5: indices 0 and 1 are first, 3 and 4 are last, 0, 2 and 4 are even,
        // and isPairList is false.
        boolean isPairList = managerList.size() % 2 == 0 ? true : false;
        boolean isFirst = false, isLast = false, isEven = false;
        for (int i = 0; i < managerList.size(); i++) {

            if(i == 0 || i == 1)
                isFirst = true;
            else
                isFirst = false;

            if(i == managerList.size() - 1 || i == managerList.size() - 2)
                isLast = true;
            else
                isLast = false;

            if(i % 2 == 0)
                isEven = true;
            else
                isEven = false;

            if (!managerList.get(i).equals(null)) {

                String name = managerList.get(i).getManagerName();
                int index = name.lastIndexOf(" ");

                // Put the last word of the name on its own line
                StringBuilder sb = new StringBuilder(name);
                if (index >= 0) {
                    sb.setCharAt(index, '\n');
                }
                name = sb.toString();

                // Turning the break back into a space and splitting gives the words of the
                // original name; for "Ana Maria Lopez" the builder holds "ANA MARIA" in the
                // typeface span, then a line break and "LOPEZ" coloured red.
                String nameArray[] = name.replace("\n", " ").split(" ");

                SpannableStringBuilder builder = new SpannableStringBuilder();

                // Only a name made of spaces alone splits into an empty array; it takes the else
                // branch and is appended without any span.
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

                // The last manager always gets true in this argument; every other manager gets
                // isPairList.
                if(i == managerList.size() - 1){
                    items.add(new ManagerChildItem(managerList.get(i), isEven, isFirst, true, isLast, builder));
                    counter++;
                }else{
                    items.add(new ManagerChildItem(managerList.get(i), isEven, isFirst, isPairList, isLast, builder));
                    counter++;
                }
            }
        }

        // Pad an odd-sized section with a placeholder item
        if(managerList.size() % 2 != 0){
            // The placeholder takes the isFirst left by the final loop pass, which for an odd size
            // is true only when the section has one manager.
            items.add(new ManagerChildItem(new Managers("fake"), false, isFirst, true, true, null));
        }
    }

    @Override
    protected void onCancelled() {
        // Drops the Context once cancelled; AsyncTask then calls onCancelled instead of
        // onPostExecute.
        context = null;
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Void aVoid) {

        // Refresh the adapter only if ManagerFragment is the current fragment
        if(MyApplication.getInstance().get("fragment") instanceof ManagerFragment){
            ((ManagersRecycleAdapter) MyApplication.getInstance().get("adapter")).refresh();
        }
    }
}
