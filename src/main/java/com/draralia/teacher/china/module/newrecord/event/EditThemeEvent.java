/*
 * Empty class with no fields or methods; an instance carries meaning only through its type.
 */
package com.draralia.teacher.china.module.newrecord.event;

public class EditThemeEvent {
}
