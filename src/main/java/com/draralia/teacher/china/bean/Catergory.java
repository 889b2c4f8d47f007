package com.draralia.teacher.china.bean;

import java.util.ArrayList;

/**
 * A first-level reimbursement category (Gson-filled), holding its second-level categories.
 */
public class Catergory {

    private String title;
    private ArrayList<ReimburseCategory> child;

    public String getTitle() {
        return title;
    }

    public ArrayList<ReimburseCategory> getChild() {
        return child;
    }
}
