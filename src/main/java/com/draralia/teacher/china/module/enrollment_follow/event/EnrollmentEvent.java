/*
 * Declares an empty class whose instances carry no data, only their type.
 */
package com.draralia.teacher.china.module.enrollment_follow.event;

public class EnrollmentEvent {
}
