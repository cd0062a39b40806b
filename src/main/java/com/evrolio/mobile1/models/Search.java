package com.evrolio.mobile1.models;

/**
 * One search suggestion: the phone's id, name and image, held as a MobileModel holds them.
 */
public class Search extends MobileModel {

    public Search(String mob_id, String name, String image) {
        super(mob_id, name, image);
    }
}
