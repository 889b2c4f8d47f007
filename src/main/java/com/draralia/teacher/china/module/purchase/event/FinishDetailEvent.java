/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.draralia.teacher.china.module.purchase.event;

public class FinishDetailEvent {
}
