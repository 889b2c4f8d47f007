package com.draralia.teacher.china.module.lease.event;

/**
 * Posted after a material was added; carries its type id so the list of that type reloads.
 */
public class ConsumableAddMaterial {

    private int type;

    public ConsumableAddMaterial(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
