// Stand-in for the maker's library com.dinamicmeritummenu (drawer menu), written from the app's calls.
package com.dinamicmeritummenu.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.dinamicmeritummenu.pojo.AppTerm;
import com.dinamicmeritummenu.pojo.HandleFragments;
import com.dinamicmeritummenu.pojo.WraperParser;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.LinkedHashMap;

/**
 * Builds the drawer menu into the DrawerLayout's start-gravity LinearLayout (below what is already
 * there, replacing what an earlier instance added): a ScrollView with one row per entry (icon and
 * term text). A tap on a group (tag "0") opens its sub-entries in a PopupWindow handed to
 * delegate.dismisPopUp; entries with spinner="1" call the 4-argument openFragment, others the
 * 2-argument one.
 */
public class CreateDrawerAdapter {

    private static final String VIEW_TAG = "dinamicmeritummenu";
    private static final int BACKGROUND = Color.rgb(34, 34, 34);

    private final Context context;
    private final LinkedHashMap<String, AppTerm> terms;
    private final HandleFragments delegate;
    private PopupWindow popup;

    public CreateDrawerAdapter(WraperParser parser, Context context, DrawerLayout drawer,
                               LinkedHashMap<String, AppTerm> terms, FragmentManager fragmentManager,
                               HandleFragments delegate) {
        this.context = context;
        this.terms = terms;
        this.delegate = delegate;

        LinearLayout container = null;
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View child = drawer.getChildAt(i);
            if (child instanceof LinearLayout && child.getLayoutParams() instanceof DrawerLayout.LayoutParams
                    && (((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity & Gravity.LEFT) == Gravity.LEFT) {
                container = (LinearLayout) child;
                break;
            }
        }
        if (container == null || parser == null) {
            return;
        }
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (VIEW_TAG.equals(container.getChildAt(i).getTag())) {
                container.removeViewAt(i);
            }
        }

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (WraperParser.Entry entry : parser.getEntries()) {
            list.addView(row(entry));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.setTag(VIEW_TAG);
        scroll.setBackgroundColor(BACKGROUND);
        scroll.addView(list);
        container.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        delegate.lockNavigationMenu(list);
    }

    private View row(final WraperParser.Entry entry) {
        final LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(dp(48));
        row.setPadding(dp(16), dp(4), dp(16), dp(4));
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout iconBox = new FrameLayout(context);
        final ImageView icon = new ImageView(context);
        iconBox.addView(icon, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        if (!entry.getIcon().isEmpty()) {
            Glide.with(context).load(entry.getIcon()).into(icon);
        }
        final AVLoadingIndicatorView spinner = entry.isSpinner() ? new AVLoadingIndicatorView(context) : null;
        if (spinner != null) {
            spinner.setVisibility(View.INVISIBLE);
            iconBox.addView(spinner, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        }
        row.addView(iconBox, new LinearLayout.LayoutParams(dp(24), dp(24)));

        TextView text = new TextView(context);
        AppTerm term = terms == null ? null : terms.get(entry.getTerm());
        text.setText(term != null && term.getTerm() != null ? term.getTerm() : entry.getTerm());
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setPadding(dp(16), 0, 0, 0);
        row.addView(text);

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entry.getTag().equals("0")) {
                    showGroup(row, entry);
                } else if (spinner != null) {
                    delegate.openFragment(entry.getTag(), row, spinner, icon);
                } else {
                    delegate.openFragment(entry.getTag(), row);
                }
            }
        });
        return row;
    }

    /** Opens the group's sub-entries in a popup beside its row. */
    private void showGroup(View row, WraperParser.Entry group) {
        if (group.getSubEntries().isEmpty()) {
            return;
        }
        if (popup != null) {
            popup.dismiss();
        }
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (WraperParser.Entry sub : group.getSubEntries()) {
            list.addView(row(sub));
        }
        popup = new PopupWindow(list, row.getWidth() > 0 ? row.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(BACKGROUND));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(row, row.getWidth(), -row.getHeight());
        delegate.dismisPopUp(popup);
    }

    private int dp(int v) {
        return (int) (v * context.getResources().getDisplayMetrics().density);
    }
}
