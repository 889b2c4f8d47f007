package com.draralia.teacher.china.event.portfolio;

/**
 * Holds no state; receivers react to its type only.
 */
public class RefreshPortfolioCreateEvent {
    public RefreshPortfolioCreateEvent() {
    }
}
