package com.draralia.teacher.china.model.purchase;

/**
 * One item of a purchase application as the server expects it; PurchaseActivity fills it and
 * sends it through Gson, so the field names are the JSON keys.
 */
public class PurchaseCommitModel {
    private String name;
    private int number;
    private String unit;
    private double unit_price;
    private double total_price;
    private String apply_remark;

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnit_price(double unit_price) {
        this.unit_price = unit_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public void setApply_remark(String apply_remark) {
        this.apply_remark = apply_remark;
    }
}
