/*
 * Read-only body-shape entry with a type name, a description, assessment text and an image URL.
 * All four are Strings that stay null when absent, since nothing here sets them.
 */
package com.draralia.teacher.china.model;

public class StudentBodyShape {

    private String description;
    private String type_name;
    private String assess_content;
    private String image_url;

    public String getDescription() {
        return description;
    }

    public String getType_name() {
        return type_name;
    }

    public String getAssess_content() {
        return assess_content;
    }

    public String getImage_url() {
        return image_url;
    }
}
