/*
 * Event with no fields, so only its type carries meaning.
 */
package com.draralia.teacher.china.module.newmoment.event;

public class ClassEvent {
}
