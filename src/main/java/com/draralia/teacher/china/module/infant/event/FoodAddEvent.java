/*
 * Holds no fields, so an instance carries no data beyond its own type.
 */
package com.draralia.teacher.china.module.infant.event;

/**
 * describe: 添加食物的
 */

public class FoodAddEvent {

    public FoodAddEvent() {
    }
}
