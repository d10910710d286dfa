// Stand-in for the maker's library com.esports.service (accounts, device, notices), written from the app's calls.
package com.esports.service.main;

/** Receives the reply of SendToken on the UI thread. */
public interface AsyncResponsePush {
    String beginPushResponse(String sendArray);
}
