/*
 * Read-only response holding a long id and a batch number kept as a string.
 */
package com.draralia.teacher.china.model;

public class UpdateBatchRsp {

    private long id;
    private String batch_number;

    public long getId() {
        return id;
    }

    public String getBatch_number() {
        return batch_number;
    }
}
