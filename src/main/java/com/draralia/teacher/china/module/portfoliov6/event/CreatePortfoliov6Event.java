/*
 * Has no fields or methods, so the type itself is the only signal it carries.
 */
package com.draralia.teacher.china.module.portfoliov6.event;

public class CreatePortfoliov6Event {
}
