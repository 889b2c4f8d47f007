/*
 * Event type with no fields and an empty constructor; its class alone is the signal.
 */
package com.draralia.teacher.china.module.reimbursement;

public class CommitEvent {
    public CommitEvent() {}
}
