package com.evrolio.mobile1.models;

/**
 * A phone as the lists show it: id, name, image, price with its currency symbol, the four short
 * specs and their details, availability and the "new" flag.
 */
public class MobileShortModel {
    private String mob_id;
    private String name;
    private String image;
    private String price;
    private String size;
    private String camera;
    private String ram;
    private String battery;
    private String sizedetail;
    private String cameradetail;
    private String ramdetail;
    private String batterydetail;
    private int available;
    private int newmob;
    private String currency_symbol;
    private String recordsnum;

    public MobileShortModel(String mob_id, String name, String image, String price, String size, String camera,
                            String ram, String battery, String sizedetail, String cameradetail, String ramdetail,
                            String batterydetail, int available, int newmob, String currency_symbol, String recordsnum) {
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
        this.available = available;
        this.newmob = newmob;
        this.currency_symbol = currency_symbol;
        this.recordsnum = recordsnum;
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

    public String getPrice() {
        return price;
    }

    public String getSize() {
        return size;
    }

    public String getCamera() {
        return camera;
    }

    public String getRam() {
        return ram;
    }

    public String getBattery() {
        return battery;
    }

    public String getSizedetail() {
        return sizedetail;
    }

    public String getCameradetail() {
        return cameradetail;
    }

    public String getRamdetail() {
        return ramdetail;
    }

    public String getBatterydetail() {
        return batterydetail;
    }

    public int getNewmob() {
        return newmob;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }
}
