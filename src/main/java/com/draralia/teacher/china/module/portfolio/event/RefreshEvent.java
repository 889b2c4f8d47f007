/*
 * Declares an empty event class with no fields or methods, so an instance carries nothing beyond
 * its type.
 */
package com.draralia.teacher.china.module.portfolio.event;

public class RefreshEvent {
}
