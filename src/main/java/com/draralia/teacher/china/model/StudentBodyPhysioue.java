/*
 * Read-only physique entry with a type name, assessment text, an image URL and an is_red flag. The
 * flag is read as isIs_red() because the getter keeps the field name.
 */
package com.draralia.teacher.china.model;

public class StudentBodyPhysioue {

    private String assess_content;
    private boolean is_red;
    private String image_url;
    private String type_name;

    public String getAssess_content() {
        return assess_content;
    }

    public boolean isIs_red() {
        return is_red;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getType_name() {
        return type_name;
    }
}
