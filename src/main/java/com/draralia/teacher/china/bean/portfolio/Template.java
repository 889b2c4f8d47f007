package com.draralia.teacher.china.bean.portfolio;

/**
 * A portfolio template (Gson-filled): its cover, the url of its json file, and whether the list
 * marks it as not downloaded yet.
 */
public class Template {

    private int id;
    private String name;
    private String cover_url;
    private String template_url;
    private boolean pointVisible;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getTemplate_url() {
        return template_url;
    }

    public boolean isPointVisible() {
        return pointVisible;
    }

    public void setPointVisible(boolean pointVisible) {
        this.pointVisible = pointVisible;
    }

    public Template() {
    }

    /**
     * An entry with only a name, such as the list's "create" header.
     */
    public Template(String name) {
        this.name = name;
    }
}
