/*
 * One consumable search hit: name, id, barcode, unit, remarks, image URL and two quantities.
 */
package com.draralia.teacher.china.model;

public class ConsumableSearchBean {

    private String name;
    private int id;
    /**
     * available_num is a long while stock_num is an int; the two are stored separately and neither
     * is computed from the other, so they can disagree.
     */
    private long available_num;
    private String image_url;
    private String barcode;
    private int stock_num;
    private String remarks;
    private String unit;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public long getAvailable_num() {
        return available_num;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getBarcode() {
        return barcode;
    }

    public int getStock_num() {
        return stock_num;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getUnit() {
        return unit;
    }
}
