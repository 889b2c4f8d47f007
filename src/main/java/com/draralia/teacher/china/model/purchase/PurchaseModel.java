package com.draralia.teacher.china.model.purchase;

/**
 * One item row the user types into the purchase form: name, number, unit (dw), unit price,
 * total price and remark (bz); selfInput marks a total typed by hand.
 */
public class PurchaseModel {
    private String name;
    private String num;
    private String dw;
    private String price;
    private String totalPrice;
    private String bz;
    private boolean selfInput;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public boolean isSelfInput() {
        return selfInput;
    }

    public void setSelfInput(boolean selfInput) {
        this.selfInput = selfInput;
    }
}
