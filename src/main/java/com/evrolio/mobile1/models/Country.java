/*
 * Holds one country record as four strings (an id, English and Arabic names and an image value),
 * with a key-name constant for each field; the no-argument constructor leaves every field null for
 * the setters to fill.
 */
package com.evrolio.mobile1.models;

public class Country {
    /**
     * The key texts do not all match the field names: TAG_arabicname is "arabname" and TAG_engname
     * is "engname", so keyed lookups must use these constants.
     */
    public static final String TAG_country_id = "country_id";
    public static final String TAG_engname = "engname";
    public static final String TAG_arabicname = "arabname";
    public static final String TAG_image = "image";

    String country_id;
    String english_country_name;
    String arabic_country_name;
    String image;

    public Country(String country_id, String english_country_name, String arabic_country_name, String image) {
        this.country_id = country_id;
        this.english_country_name = english_country_name;
        this.arabic_country_name = arabic_country_name;
        this.image = image;
    }

    public Country() {

    }


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }


    public String getEnglish_country_name() {
        return english_country_name;
    }

    public void setEnglish_country_name(String english_country_name) {
        this.english_country_name = english_country_name;
    }

    public String getArabic_country_name() {
        return arabic_country_name;
    }

    public void setArabic_country_name(String arabic_country_name) {
        this.arabic_country_name = arabic_country_name;
    }

    /**
     * Returns only the English name, so concatenating a Country into text shows that name, or
     * "null" when it was never set.
     */
    @Override
    public String toString() {
        return english_country_name;
    }
}
