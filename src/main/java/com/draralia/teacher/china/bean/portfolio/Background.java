/*
 * Plain holder for a portfolio background record: an id, a numeric type, an image URL, and a
 * center value whose shape is left open as Object.
 */
package com.draralia.teacher.china.bean.portfolio;

public class Background {
    private int id;
    private int background_type;
    private String image_url;
    /**
     * Typed as Object, so callers must check the runtime type before using it; null until set.
     */
    private Object center;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBackground_type() {
        return background_type;
    }

    public void setBackground_type(int background_type) {
        this.background_type = background_type;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public Object getCenter() {
        return center;
    }

    public void setCenter(Object center) {
        this.center = center;
    }
}
