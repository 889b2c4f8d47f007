/*
 * Empty event type carrying no data; only its class identifies it.
 */
package com.draralia.teacher.china.module.home.studentInvite.event;

public class ApplicationEvent {
}
