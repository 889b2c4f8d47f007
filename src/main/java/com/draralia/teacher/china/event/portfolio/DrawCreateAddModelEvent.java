/*
 * Carries no data; only its class marks the signal.
 */
package com.draralia.teacher.china.event.portfolio;

public class DrawCreateAddModelEvent {
    public DrawCreateAddModelEvent() {
    }
}
