package com.draralia.teacher.china.model.teacherdevelop;

import java.util.ArrayList;
import java.util.List;

/**
 * A top category of the course lists with its sub categories, read by Gson.
 */
public class ParentTypeModel {
    private ChildTypeModel.NodeBean node = new ChildTypeModel.NodeBean();
    private List<ChildTypeModel> subs = new ArrayList<>();
    private boolean select;

    public ChildTypeModel.NodeBean getNode() {
        return node;
    }

    public List<ChildTypeModel> getSubs() {
        return subs;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
