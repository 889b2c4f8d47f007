/*
 * Carries a type pick over EventBus; in the code shown, SelectTypeActivity fills only the
 * reimbursement field before posting, so position stays 0 and catergoryChild stays null.
 */
package com.draralia.teacher.china.module.reimbursement.selectType;

import com.draralia.teacher.china.bean.CatergoryChild;
import com.draralia.teacher.china.model.Reimbursement;

public class SelectEvent  {
    private int position;

    private CatergoryChild catergoryChild;

    private Reimbursement reimbursement;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public CatergoryChild getCatergoryChild() {
        return catergoryChild;
    }

    public void setCatergoryChild(CatergoryChild catergoryChild) {
        this.catergoryChild = catergoryChild;
    }

    public Reimbursement getReimbursement() {
        return reimbursement;
    }

    public void setReimbursement(Reimbursement reimbursement) {
        this.reimbursement = reimbursement;
    }
}
