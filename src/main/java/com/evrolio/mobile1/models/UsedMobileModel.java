package com.evrolio.mobile1.models;

/**
 * A used-phone post of getUserPosts.
 */
public class UsedMobileModel {
    private String post_id;
    private String text;
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String image5;
    private String timestamp;
    private String user_id;
    private String username;
    private String mob_id;
    private String status;
    private String currency_symbol;

    public UsedMobileModel(String post_id, String text, String image1, String image2, String image3, String image4,
                           String image5, String timestamp, String user_id, String username, String mob_id,
                           String status, String currency_symbol) {
        this.post_id = post_id;
        this.text = text;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.timestamp = timestamp;
        this.user_id = user_id;
        this.username = username;
        this.mob_id = mob_id;
        this.status = status;
        this.currency_symbol = currency_symbol;
    }

    public String getText() {
        return text;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUsername() {
        return username;
    }

    public String getStatus() {
        return status;
    }
}
