/*
 * Empty class whose type alone carries the meaning, since it holds no fields.
 */
package com.draralia.teacher.china.module.record.newrecord2.event;

public class DestoryEvent {
}
