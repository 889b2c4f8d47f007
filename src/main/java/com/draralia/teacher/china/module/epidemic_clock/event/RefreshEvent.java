/*
 * Declares an empty class that carries no fields or behaviour.
 */
package com.draralia.teacher.china.module.epidemic_clock.event;

public class RefreshEvent {
}
