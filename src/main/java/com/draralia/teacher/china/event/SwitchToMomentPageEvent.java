/*
 * Has no fields; its constructor only calls super(), adding no behaviour.
 */
package com.draralia.teacher.china.event;

public class SwitchToMomentPageEvent {


    public SwitchToMomentPageEvent() {
        super();
    }


}
