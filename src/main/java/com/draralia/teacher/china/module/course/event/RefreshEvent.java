/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.draralia.teacher.china.module.course.event;

public class RefreshEvent {//刷新eventbus
}
