/*
 * Carries no data; a receiver can only tell it apart by its type.
 */
package com.draralia.teacher.china.module.message.event;

public class RefreshEvent {
}
