/*
 * Wraps a list of ConsumableLocationBean; getData returns that list, or null if unset.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class ConsumableLocationResponse {

    private List<ConsumableLocationBean> data;

    public List<ConsumableLocationBean> getData() {
        return data;
    }
}
