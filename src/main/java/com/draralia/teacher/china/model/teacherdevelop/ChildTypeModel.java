/*
 * The two constructors fill only the top-level name and id (and image) for choices built by a
 * screen. Gson goes through the no-arg constructor and fills the node, its count and the recursive
 * subs tree from server JSON. ParentTypeModel reuses NodeBean for its top node.
 */
package com.draralia.teacher.china.model.teacherdevelop;

import java.util.List;

/**
 * A filter choice of the course lists: either built by a screen from a label and an id, or read
 * by Gson as a category node with its sub categories.
 */
public class ChildTypeModel {
    private int id;
    private String name;
    private String image;
    private boolean select;
    /**
     * Starts as an empty NodeBean, so a choice built by a screen has a node with id 0 and a null
     * name instead of a null node, unless JSON sets it otherwise.
     */
    private NodeBean node = new NodeBean();
    /**
     * Null unless the JSON carries subs; each entry is itself a ChildTypeModel.
     */
    private List<ChildTypeModel> subs;

    public ChildTypeModel() {
    }

    public ChildTypeModel(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public ChildTypeModel(String name, int id, String image) {
        this(name, id);
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public NodeBean getNode() {
        return node;
    }

    public List<ChildTypeModel> getSubs() {
        return subs;
    }

    public static class NodeBean {
        private int id;
        private String name;
        private int count;
        private String image;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public String getImage() {
            return image;
        }
    }
}
