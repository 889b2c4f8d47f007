/*
 * Empty marker event; receiving it makes the finished-applications list reload.
 */
package com.draralia.teacher.china.module.applySeal.event;

public class SealRefreshEvent {
}
