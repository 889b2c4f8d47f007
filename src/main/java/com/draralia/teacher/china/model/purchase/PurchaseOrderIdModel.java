package com.draralia.teacher.china.model.purchase;

/**
 * The server's answer to confirming a purchase; only the order id is read.
 */
public class PurchaseOrderIdModel {
    private int order_id;

    public int getOrder_id() {
        return order_id;
    }
}
