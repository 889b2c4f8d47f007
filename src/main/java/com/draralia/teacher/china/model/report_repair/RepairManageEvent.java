/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.draralia.teacher.china.model.report_repair;

public class RepairManageEvent {

}
