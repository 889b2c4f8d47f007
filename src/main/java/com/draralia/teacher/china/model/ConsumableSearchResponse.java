/*
 * Wraps the list of ConsumableSearchBean hits; getData returns null when no list was set.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class ConsumableSearchResponse {

    private List<ConsumableSearchBean> data;

    public List<ConsumableSearchBean> getData() {
        return data;
    }
}
