/*
 * Describes one invoice and its goods. Because it is Serializable and GoodsItem is too, a whole
 * order with its goods list can be passed on in one piece.
 */
package com.draralia.teacher.china.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An invoice of a child and the goods it bills.
 */
public class OrderItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String orderNo;
    private String description;
    /**
     * Stored as given rather than summed from goodsList, so it can differ from the sum of the
     * items' GoodsItem.getTotalPrice. For example, items 2 × 10 and 1 × 5 total 25 only if the
     * setter is given 25.
     */
    private float totalPrice;
    private String createDate;
    private String payDate;
    /**
     * The getter is isPaid() and the setter is setIsPaid, unlike the field's other pairs; the
     * field defaults to false.
     */
    private boolean isPaid;
    private long childId;
    private String childName;
    /**
     * Left null until setGoodsList is called, and the getter returns the list itself, not a copy.
     */
    private ArrayList<GoodsItem> goodsList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public long getChildId() {
        return childId;
    }

    public void setChildId(long childId) {
        this.childId = childId;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public ArrayList<GoodsItem> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<GoodsItem> goodsList) {
        this.goodsList = goodsList;
    }

    public void setIsPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }
}
