/*
 * Holds the full profile of one trader for one listing: id, name, logo, price, address, phone,
 * email, trader_facebook, gifts, colours, colour count, currency symbol and map coordinates, all
 * as strings. Thirteen TAG_ constants name keys for every field except currency_symbol. Objects
 * come either fully filled from the fourteen-argument constructor, or empty from the no-argument
 * one and then filled by setters.
 */
package com.evrolio.mobile1.models;

public class TraderModel {
    /**
     * The key names match their field names letter for letter, and there is no key for
     * currency_symbol, so that value cannot be looked up through these constants.
     */
    public static final String TAG_trader_id = "trader_id";
    public static final String TAG_trader_name = "trader_name";
    public static final String TAG_trader_logo = "trader_logo";
    public static final String TAG_price = "price";
    public static final String TAG_trader_address = "trader_address";
    public static final String TAG_trader_phone = "trader_phone";
    public static final String TAG_trader_email = "trader_email";
    public static final String TAG_gifts = "gifts";
    public static final String TAG_colors = "colors";
    public static final String TAG_longitude = "longitude";
    public static final String TAG_latitude = "latitude";
    public static final String TAG_trader_facebook = "trader_facebook";
    public static final String TAG_colorsnum = "colorsnum";

    String trader_id;
    String trader_name;
    String trader_logo;
    /**
     * Price is stored as text with no link to currency_symbol; nothing here parses or combines the
     * two.
     */
    String price;
    String trader_address;
    String trader_phone;
    String trader_email;
    String gifts;
    String colors;
    /**
     * Coordinates stay as strings; converting them to numbers, and handling blank or bad text,
     * falls to the code that reads them.
     */
    String longitude;
    String latitude;
    String trader_facebook;
    String colorsnum;
    /**
     * This is the only field without a TAG constant; it is set by the constructor's last argument
     * or by setCurrency_symbol.
     */
    String currency_symbol;

    /**
     * The fourteen String parameters are assigned by position. The tenth, named longtitude, is
     * stored in the longitude field and latitude follows it, so longitude must be passed before
     * latitude.
     */
    public TraderModel(String trader_id, String trader_name, String trader_logo, String price, String trader_address,
                       String trader_phone, String trader_email, String gifts, String colors, String longtitude, String latitude,
                       String trader_facebook, String colorsnum, String currency_symbol) {
        this.trader_id = trader_id;
        this.trader_name = trader_name;
        this.trader_logo = trader_logo;
        this.price = price;
        this.trader_address = trader_address;
        this.trader_phone = trader_phone;
        this.trader_email = trader_email;
        this.gifts = gifts;
        this.colors = colors;
        this.longitude = longtitude;
        this.latitude = latitude;
        this.trader_facebook = trader_facebook;
        this.colorsnum = colorsnum;
        this.currency_symbol = currency_symbol;

    }

    /**
     * Leaves every field null; the getters return null until a setter supplies each value.
     */
    public TraderModel() {

    }

    public String getTrader_id() {
        return trader_id;
    }

    public void setTrader_id(String trader_id) {
        this.trader_id = trader_id;
    }

    public String getTrader_facebook() {
        return trader_facebook;
    }

    public void setTrader_facebook(String trader_facebook) {
        this.trader_facebook = trader_facebook;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public String getColorsnum() {
        return colorsnum;
    }

    public void setColorsnum(String colorsnum) {
        this.colorsnum = colorsnum;
    }

    public String getTrader_name() {
        return trader_name;
    }

    public void setTrader_name(String trader_name) {
        this.trader_name = trader_name;
    }

    public String getTrader_logo() {
        return trader_logo;
    }

    public void setTrader_logo(String trader_logo) {
        this.trader_logo = trader_logo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTrader_address() {
        return trader_address;
    }

    public void setTrader_address(String trader_address) {
        this.trader_address = trader_address;
    }

    public String getTrader_phone() {
        return trader_phone;
    }

    public void setTrader_phone(String trader_phone) {
        this.trader_phone = trader_phone;
    }

    public String getTrader_email() {
        return trader_email;
    }

    public void setTrader_email(String trader_email) {
        this.trader_email = trader_email;
    }

    public String getGifts() {
        return gifts;
    }

    public void setGifts(String gifts) {
        this.gifts = gifts;
    }

    public String getColors() {
        return colors;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
