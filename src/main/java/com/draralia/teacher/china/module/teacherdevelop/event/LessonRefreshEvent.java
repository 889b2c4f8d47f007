package com.draralia.teacher.china.module.teacherdevelop.event;

/**
 * 课程刷新
 */

public class LessonRefreshEvent {
}
