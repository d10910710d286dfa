package com.telnonia.pojo;

/**
 * One row of a detail list: key names the row ("nation", "age", "birth" ...), description is
 * its text.
 */
public class ManagerDetails {

    private String key = "";
    private String description = "";

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
}
