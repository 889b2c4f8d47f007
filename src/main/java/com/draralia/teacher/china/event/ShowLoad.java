package com.draralia.teacher.china.event;

/**
 * Asks the listener to show (true) or hide (false) its loading dialog.
 */
public class ShowLoad {

    private boolean show;

    public ShowLoad(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
