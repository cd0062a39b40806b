/*
 * Carries one device listing as plain values: two identifiers, a name, an image, a price string
 * with its own symbol, four short spec values each paired with a longer detail string, and two int
 * fields. Nothing is parsed or validated. Every field is filled through the positional constructor
 * or the individual setters, and is read back unchanged. There is no toString override, so
 * printing a Section gives Object's default text.
 */
package com.evrolio.mobile1.models;

public class Section {


    private String id;
    private String mob_id;
    private String name;
    private String image;
    /**
     * Price is kept as text and its symbol separately in pricesymbol, so any arithmetic or
     * formatting is left to the caller.
     */
    private String price;
    /**
     * These are the only int fields; the no-argument constructor leaves them 0 and every String
     * field null.
     */
    private int newmob;
    private int available;
    private String pricesymbol;

    private String size;
    private String camera;
    private String ram;
    private String battery;

    /**
     * Each detail field pairs with the same-named field above it, e.g. ram with ramdetail; both
     * are free text.
     */
    private String sizedetail;
    private String cameradetail;
    private String ramdetail;
    private String batterydetail;


    /**
     * Argument order differs from field order: the four detail strings come before newmob and
     * available, and pricesymbol is last. Fourteen of the sixteen parameters are Strings, so
     * swapped arguments still compile; callers must match this order exactly.
     */
    public Section(String id, String mob_id, String name, String image, String price, String size, String camera
            , String ram, String battery, String sizedetail, String cameradetail, String ramdetail, String batterydetail,
                   int newmob, int available, String pricesymbol) {
        this.id = id;
        this.mob_id = mob_id;
        this.name = name;
        this.image = image;
        this.price = price;
        this.size = size;
        this.camera = camera;
        this.ram = ram;
        this.battery = battery;
        this.sizedetail = sizedetail;
        this.cameradetail = cameradetail;
        this.ramdetail = ramdetail;
        this.batterydetail = batterydetail;
        this.newmob = newmob;
        this.available = available;
        this.pricesymbol = pricesymbol;
    }

    public Section() {
    }

    public String getPricesymbol() {
        return pricesymbol;
    }

    public void setPricesymbol(String pricesymbol) {
        this.pricesymbol = pricesymbol;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public int getNewmob() {
        return newmob;
    }

    public void setNewmob(int newmob) {
        this.newmob = newmob;
    }

    public String getMob_id() {
        return mob_id;
    }

    public void setMob_id(String mob_id) {
        this.mob_id = mob_id;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSizedetail() {
        return sizedetail;
    }

    public void setSizedetail(String sizedetail) {
        this.sizedetail = sizedetail;
    }

    public String getCameradetail() {
        return cameradetail;
    }

    public void setCameradetail(String cameradetail) {
        this.cameradetail = cameradetail;
    }

    public String getRamdetail() {
        return ramdetail;
    }

    public void setRamdetail(String ramdetail) {
        this.ramdetail = ramdetail;
    }

    public String getBatterydetail() {
        return batterydetail;
    }

    public void setBatterydetail(String batterydetail) {
        this.batterydetail = batterydetail;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public String getRam() {
        return ram;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


}
