/*
 * Holds one cigarette row as saveData stores it: eleven text fields that match the smoke columns,
 * and a print count. The text fields start as "", so a new item has no null field until a setter
 * stores one. The setters store whatever value they are given.
 */
package com.example.jiayin.myapplication;

/** A cigarette item: box (he) and carton (tiao) codes and prices, and how many labels were printed. */
public class smokeClass {
    /**
     * This is the primary key of the smoke table; saveData matches items by it on update, and
     * read_from_database writes it as the first part of each entry.
     */
    private String code = "";
    private String tiaocode = "";
    private String name = "";
    private String price = "";
    private String tiaoprice = "";
    private String madeaddress = "";
    private String specification = "";
    private String unit = "";
    private String type = "";
    private String jiaoyou = "";
    private String tiaounit = "";
    /**
     * The count starts at 0 and is saved as printertotal; read_from_database reports an item only
     * when this value is above 0.
     */
    private int printerTotal;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String gettiaocode() {
        return tiaocode;
    }

    public void settiaocode(String tiaocode) {
        this.tiaocode = tiaocode;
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

    public String gettiaoprice() {
        return tiaoprice;
    }

    public void settiaoprice(String tiaoprice) {
        this.tiaoprice = tiaoprice;
    }

    public String getMadeaddress() {
        return madeaddress;
    }

    public void setMadeaddress(String madeaddress) {
        this.madeaddress = madeaddress;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String gettype() {
        return type;
    }

    public void settype(String type) {
        this.type = type;
    }

    public String getjiaoyou() {
        return jiaoyou;
    }

    public void setjiaoyou(String jiaoyou) {
        this.jiaoyou = jiaoyou;
    }

    public String gettiaounit() {
        return tiaounit;
    }

    public void settiaounit(String tiaounit) {
        this.tiaounit = tiaounit;
    }

    public int getPrinterTotal() {
        return printerTotal;
    }

    /**
     * There is no range check: a negative count is stored as given and, like 0, is left out of
     * read_from_database.
     */
    public void setPrinterTotal(int printerTotal) {
        this.printerTotal = printerTotal;
    }
}
