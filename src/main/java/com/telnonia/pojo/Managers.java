/*
 * Serializable holder for one staff member, with all strings empty by default. The ID can only be
 * set through the one-argument constructor and has no setter. An instance made with the
 * no-argument constructor therefore keeps "" as its ID. The picture list is final and filled in
 * place through its getter.
 */
package com.telnonia.pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One staff member. Managers("fake") is the placeholder that pads an odd section; its id is
 * "fake".
 */
public class Managers implements Serializable {

    private String managerID = "";
    private String managerName = "";
    private String managerNumber = "";
    private String managerPosition = "";
    private String managernation = "";
    private String managerAge = "";
    private String managerPastClubs = "";
    private final ArrayList<PlayerPicture> managerPictures = new ArrayList<>();

    /**
     * Leaves managerID as "".
     */
    public Managers() {
    }

    /**
     * The only way to give an instance an ID; later code can read it but not change it.
     */
    public Managers(String managerID) {
        this.managerID = managerID;
    }

    public String getManagerID() { return managerID; }

    public String getManagerName() { return managerName; }
    public void setManagerName(String managerName) { this.managerName = managerName; }

    public String getManagerNumber() { return managerNumber; }
    public void setManagerNumber(String managerNumber) { this.managerNumber = managerNumber; }

    public String getManagerPosition() { return managerPosition; }
    public void setManagerPosition(String managerPosition) { this.managerPosition = managerPosition; }

    public String getManagernation() { return managernation; }
    public void setManagernation(String managernation) { this.managernation = managernation; }

    public String getManagerAge() { return managerAge; }
    public void setManagerAge(String managerAge) { this.managerAge = managerAge; }

    public String getManagerPastClubs() { return managerPastClubs; }
    public void setManagerPastClubs(String managerPastClubs) { this.managerPastClubs = managerPastClubs; }

    /**
     * Returns the live list, so callers add pictures directly to it.
     */
    public ArrayList<PlayerPicture> getManagerPictures() { return managerPictures; }
}
