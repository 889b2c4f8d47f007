package com.draralia.teacher.china.event;

/**
 * Asks the free page fragment to reload its page; it carries nothing.
 */
public class RefreshFreeEvent {
}
