package com.draralia.teacher.china.event;

/**
 * Not meant to be instantiated.
 */
public class DefaultEvent {
    private DefaultEvent() {
        // Throwing also stops construction through reflection, which can bypass private access.
        throw new IllegalStateException("You get drunk!");
    }

}
