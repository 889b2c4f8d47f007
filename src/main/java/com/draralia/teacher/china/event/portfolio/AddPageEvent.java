/*
 * Carries three values set once by the constructor and returned unchanged: the current page index,
 * the index at which a page is to be added, and a JSON name; no range checks are made.
 */
package com.draralia.teacher.china.event.portfolio;

public class AddPageEvent {
    private int currentIndex;
    private int toBeAddedPageIndex;
    private String jsonName;

    public AddPageEvent(int currentIndex, int toBeAddedPageIndex, String jsonName) {
        this.currentIndex = currentIndex;
        this.toBeAddedPageIndex = toBeAddedPageIndex;
        this.jsonName = jsonName;
    }

    public int getToBeAddedPageIndex() {
        return toBeAddedPageIndex;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public String getJsonName() {
        return jsonName;
    }
}
