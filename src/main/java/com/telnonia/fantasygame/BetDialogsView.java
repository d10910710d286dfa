package com.telnonia.fantasygame;

/**
 * A bet dialog as the sponsor click handler sees it: it can show or hide its progress and be
 * dismissed.
 */
public interface BetDialogsView {

    void showDialog();

    void removeDialog();

    void showProgress();

    void hideProgress();
}
