/*
 * Empty marker class with no fields or methods; instances carry no data.
 */
package com.draralia.teacher.china.module.photo.event;

public class FinishEvent {
}
