package com.draralia.teacher.china.bean;

import java.io.Serializable;

/**
 * An album offered for choosing, with whether it is checked; passed between screens in bundles.
 */
public class AlbumCheck implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;
    public String name;
    public String cover_photo_thumb;
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
