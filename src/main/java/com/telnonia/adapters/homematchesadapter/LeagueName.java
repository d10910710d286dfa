package com.telnonia.adapters.homematchesadapter;

/**
 * A tournament's row above its games: its display name and its id.
 */
public class LeagueName extends Item {
    private String name;
    private String id;

    public LeagueName(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    @Override
    public int getTypeItem() {
        return TYPE_LEAGUE_NAME;
    }
}
