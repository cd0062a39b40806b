package com.evrolio.mobile1.models;

/**
 * One search suggestion: the phone's id, name and image.
 */
public class Search {
    private String mob_id;
    private String name;
    private String image;

    public Search(String mob_id, String name, String image) {
        this.mob_id = mob_id;
        this.name = name;
        this.image = image;
    }

    public String getMob_id() {
        return mob_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
