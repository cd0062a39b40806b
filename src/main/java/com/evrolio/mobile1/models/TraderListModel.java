/*
 * Represents one trader's offer for one device, joining the device id and name with the trader's
 * id, name and logo, price, gifts, colours, colour count, currency symbol and warranty, all as
 * strings. Each of the eleven fields has a TAG_ constant whose text equals the field name. There
 * is no no-argument constructor, so instances are built only through the full constructor.
 */
package com.evrolio.mobile1.models;

public class TraderListModel {
    /**
     * Unlike Country's keys, each key here matches its field name exactly, e.g. TAG_colorsnum is
     * "colorsnum".
     */
    public static final String TAG_mob_id = "mob_id";
    public static final String TAG_mob_name = "mob_name";
    public static final String TAG_trader_id = "trader_id";
    public static final String TAG_trader_name = "trader_name";
    public static final String TAG_trader_logo = "trader_logo";
    public static final String TAG_price = "price";
    public static final String TAG_gifts = "gifts";
    public static final String TAG_colors = "colors";
    public static final String TAG_colorsnum = "colorsnum";
    public static final String TAG_currency_symbol = "currency_symbol";
    public static final String TAG_warranty = "warranty";


    /**
     * The fields are package-private, so classes in this package can read or overwrite them
     * directly without the setters.
     */
    String mob_id;
    String mob_name;
    String trader_id;
    String trader_name;
    String trader_logo;
    /**
     * Price is kept as text, apart from currency_symbol; this class does no parsing and does not
     * combine the two.
     */
    String price;
    String gifts;
    String colors;
    String colorsnum;
    String currency_symbol;
    String warranty;

    /**
     * All eleven parameters are Strings assigned in declaration order; the compiler cannot catch
     * two swapped arguments, such as price and gifts, so callers must follow this order.
     */
    public TraderListModel(String mob_id, String mob_name, String trader_id, String trader_name, String trader_logo, String price, String gifts, String colors
            , String colorsnum, String currency_symbol, String warranty) {
        this.mob_id = mob_id;
        this.mob_name = mob_name;
        this.trader_id = trader_id;
        this.trader_name = trader_name;
        this.trader_logo = trader_logo;
        this.price = price;
        this.gifts = gifts;
        this.colors = colors;
        this.colorsnum = colorsnum;
        this.currency_symbol = currency_symbol;
        this.warranty = warranty;
    }

    public String getWarranty() {
        return warranty;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
    }

    public String getMob_id() {
        return mob_id;
    }

    public void setMob_id(String mob_id) {
        this.mob_id = mob_id;
    }

    public String getMob_name() {
        return mob_name;
    }

    public void setMob_name(String mob_name) {
        this.mob_name = mob_name;
    }

    public String getTrader_id() {
        return trader_id;
    }

    public void setTrader_id(String trader_id) {
        this.trader_id = trader_id;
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

    public String getColorsnum() {
        return colorsnum;
    }

    public void setColorsnum(String colorsnum) {
        this.colorsnum = colorsnum;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }
}
