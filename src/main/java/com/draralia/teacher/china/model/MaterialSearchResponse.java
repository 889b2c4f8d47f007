/*
 * Wraps the list of MaterialSearchBean hits; the list is null until filled.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class MaterialSearchResponse {

    private List<MaterialSearchBean> data;

    public List<MaterialSearchBean> getData() {
        return data;
    }
}
