// Stand-in for the maker's library com.esports.service (accounts, device, notices), written from the app's calls.
package com.esports.service.main;

/** Receives the reply text of a com.esports.service.main task on the UI thread ("Error" when the connection failed). */
public interface AsyncResponse {
    String processFinish(String output);
}
