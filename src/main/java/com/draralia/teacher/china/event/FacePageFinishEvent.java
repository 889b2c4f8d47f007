/*
 * Holds one boolean flag. It is set by the only constructor and can be changed later through the
 * setter.
 */
package com.draralia.teacher.china.event;

public class FacePageFinishEvent {

    private boolean needFinish;

    public boolean isNeedFinish() {
        return needFinish;
    }

    public void setNeedFinish(boolean needFinish) {
        this.needFinish = needFinish;
    }

    public FacePageFinishEvent(boolean needFinish){
        this.needFinish = needFinish;
    }
}
