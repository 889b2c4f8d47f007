package com.draralia.teacher.china.module.tutorials.bean;

/**
 * Upload result of the queued picture at position num.
 */
public class UpdatePic {

    private boolean suc;
    private int num;

    public UpdatePic(boolean suc, int num) {
        this.suc = suc;
        this.num = num;
    }

    public boolean isSuc() {
        return suc;
    }

    public int getNum() {
        return num;
    }
}
