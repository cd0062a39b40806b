package com.evrolio.mobile1.models;

/**
 * A favourite phone, stored as JSON by FavSharedPreference. Two models are equal when their
 * mob_id is equal, so a reloaded favourite can be removed.
 */
public class MobileModel {
    private String mob_id;
    private String name;
    private String image;

    public MobileModel(String mob_id, String name, String image) {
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

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof MobileModel))
            return false;
        MobileModel other = (MobileModel) obj;
        return mob_id == null ? other.mob_id == null : mob_id.equals(other.mob_id);
    }

    @Override
    public int hashCode() {
        return mob_id == null ? 0 : mob_id.hashCode();
    }
}
