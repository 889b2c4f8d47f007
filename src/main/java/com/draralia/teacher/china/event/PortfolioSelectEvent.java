package com.draralia.teacher.china.event;

/**
 * Carries the position of the portfolio style picked in the preview.
 */
public class PortfolioSelectEvent {

    private int position;

    public PortfolioSelectEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
