package com.draralia.teacher.china.event.portfolio;

/**
 * Has no fields; sending an instance is the whole message.
 */
public class RefreshPortfolioApproveEvent {
    public RefreshPortfolioApproveEvent() {
    }
}
