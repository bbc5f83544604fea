/*
 * Holds one goods item's text fields and its printed-label count, with a getter and setter for
 * each field except supplier, which has only a getter. Every text field starts as an empty string,
 * so reads give an empty string rather than null until a setter stores something else.
 */
package com.example.jiayin.myapplication;

/** A goods item made in the app, and how many labels were printed. */
public class goodClass {
    private String goodCode = "";
    private String goodName = "";
    private String goodstandard = "";
    private String price = "";
    private String goodaddress = "";
    private String packages = "";
    /**
     * No setter or other code in this class writes it, so it reads as an empty string on every
     * instance.
     */
    private String supplier = "";
    private String fenlei = "";
    /**
     * Starts at 0 and changes only through setgoodprinterTotal.
     */
    private int goodprinterTotal;

    public String getgoodCode() {
        return goodCode;
    }

    public void setgoodCode(String goodCode) {
        this.goodCode = goodCode;
    }

    public String getgoodName() {
        return goodName;
    }

    public void setgoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getgoodstandard() {
        return goodstandard;
    }

    public void setgoodstandard(String goodstandard) {
        this.goodstandard = goodstandard;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getgoodaddress() {
        return goodaddress;
    }

    public void setgoodaddress(String goodaddress) {
        this.goodaddress = goodaddress;
    }

    public String getpackages() {
        return packages;
    }

    public void setpackages(String packages) {
        this.packages = packages;
    }

    public String getsupplier() {
        return supplier;
    }

    public String getfenlei() {
        return fenlei;
    }

    public void setfenlei(String fenlei) {
        this.fenlei = fenlei;
    }

    public int getgoodprinterTotal() {
        return goodprinterTotal;
    }

    public void setgoodprinterTotal(int goodprinterTotal) {
        this.goodprinterTotal = goodprinterTotal;
    }
}
