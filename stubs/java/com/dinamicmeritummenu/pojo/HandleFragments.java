// Stand-in for the maker's library com.dinamicmeritummenu (drawer menu), written from the app's calls.
package com.dinamicmeritummenu.pojo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.wang.avi.AVLoadingIndicatorView;

/** What the drawer menu asks of the app (implemented by its main activity). */
public interface HandleFragments {

    /** A menu entry was tapped; vItem is its row. */
    void openFragment(String tag, View vItem);

    /** A menu entry with spinner="1" was tapped; progressBar and imageItem are the row's spinner and icon. */
    void openFragment(String tag, View vItem, AVLoadingIndicatorView progressBar, ImageView imageItem);

    /** The sub-menu popup just shown, for the app to dismiss when the drawer moves or closes. */
    void dismisPopUp(PopupWindow pw);

    /** The menu's list of entries. */
    void lockNavigationMenu(LinearLayout table);

    void refreashAdapter();
}
