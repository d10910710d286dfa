// Stand-in for the maker's library com.esports.service (accounts, device, notices), written from the app's calls.
package com.esports.service.settings;

/** Retry callback of NoInternetDialog: checkFinish(true) when the user taps retry. */
public interface UtilResponse {
    boolean checkFinish(boolean finish);
}
