// Stand-in for the maker's library com.dinamicmeritummenu (drawer menu), written from the app's calls.
package com.dinamicmeritummenu.pojo;

/** One localized text of the app: its id and its text. */
public class AppTerm {

    private String termID;
    private String term;

    public AppTerm() {
    }

    public String getTermID() { return termID; }
    public void setTermID(String termID) { this.termID = termID; }

    public String getTerm() { return term; }
    public void setTerm(String term) { this.term = term; }
}
