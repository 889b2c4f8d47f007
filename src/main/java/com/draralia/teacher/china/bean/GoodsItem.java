/*
 * Describes one payable item line, and being Serializable it travels inside OrderItem's goods
 * list.
 */
package com.draralia.teacher.china.bean;

import java.io.Serializable;

/**
 * A payable item and the quantity ordered.
 */
public class GoodsItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    private float price;
    private int number;
    private String paymentType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Computed on each call and never stored, so it follows later setPrice or setNumber changes;
     * for example, 12.5 × 3 gives 37.5. Float arithmetic can round, and nothing rejects a zero or
     * negative number.
     */
    public float getTotalPrice() {
        return price * number;
    }
}
