/*
 * Plain holder of six values with no logic beyond getters and setters: two int flags, a JSON text,
 * an image link, a page id and a list of integer tag ids.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class PortfolioCreateFreeRsp {

    /**
     * success and is_send_parents are plain ints with no range check, so values other than 0 or 1
     * are kept as given.
     */
    private int success;
    private int is_send_parents;
    private String json_str;
    private String image_url;
    private int page_id;
    private List<Integer> tag_id;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getIs_send_parents() {
        return is_send_parents;
    }

    public void setIs_send_parents(int is_send_parents) {
        this.is_send_parents = is_send_parents;
    }

    public String getJson_str() {
        return json_str;
    }

    public void setJson_str(String json_str) {
        this.json_str = json_str;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getPage_id() {
        return page_id;
    }

    public void setPage_id(int page_id) {
        this.page_id = page_id;
    }

    public List<Integer> getTag_id() {
        return tag_id;
    }

    public void setTag_id(List<Integer> tag_id) {
        this.tag_id = tag_id;
    }
}
