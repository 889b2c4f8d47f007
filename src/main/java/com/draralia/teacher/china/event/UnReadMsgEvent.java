/*
 * Holds one int count. The no-argument constructor leaves it at 0; the other stores the given
 * value, negatives included.
 */
package com.draralia.teacher.china.event;

public class UnReadMsgEvent {

    private int msgCount;

    public UnReadMsgEvent(int msgCount){
        this.msgCount = msgCount;
    }

    public UnReadMsgEvent(){

    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }
}
