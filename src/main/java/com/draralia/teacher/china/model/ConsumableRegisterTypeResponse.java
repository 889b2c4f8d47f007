/*
 * Wraps the list of ConsumableRegisterTypeBean entries; getData returns null when no list was set.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class ConsumableRegisterTypeResponse {

    private List<ConsumableRegisterTypeBean> data;

    public List<ConsumableRegisterTypeBean> getData() {
        return data;
    }
}
