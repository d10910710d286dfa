// Stand-in for the maker's library com.esports.service (accounts, device, notices), written from the app's calls.
package com.esports.service.settings;

/** The predictions script and its key. */
public class Constants {
    public static final String userCommon = "http://www.appserver.example/esports/service/user_common.php";
    public static final String userCommonScriptKey = "YOUR_API_KEY";
}
