package com.draralia.teacher.china.module.portfoliov6.event;

/**
 * Posted after a page was added to a v6 portfolio, so the editor reloads its pages. Parsed from
 * the add-page answer.
 */
public class Portfoliov6RefreshEvent {
}
