// Stand-in for the maker's library com.esports.service (accounts, device, notices), written from the app's calls.
package com.esports.service.settings;

/** Retry callback of NoDataDialog: checkData(true) when the user taps retry. */
public interface DataDialogResponse {
    boolean checkData(boolean check);
}
