/*
 * Carries an optional gallery name; the no-argument constructor leaves it null, so getGalleryName
 * may return null.
 */
package com.draralia.teacher.china.event.portfolio;

public class RefreshPortfolioSingleChildrenEvent {
    private String galleryName;
    public RefreshPortfolioSingleChildrenEvent() {
    }

    public RefreshPortfolioSingleChildrenEvent(String galleryName) {
        this.galleryName = galleryName;
    }

    public String getGalleryName() {
        return galleryName;
    }
}
