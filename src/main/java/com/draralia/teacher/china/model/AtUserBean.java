/*
 * Carries a single public user id that is set and read directly without accessors, and it is 0
 * until assigned.
 */
package com.draralia.teacher.china.model;

public class AtUserBean {

    public int userId;
}
