/*
 * Marker event with no fields; only its type can be matched by subscribers.
 */
package com.draralia.teacher.china.module.lease.event;

public class TitleChangeEvent {
}
