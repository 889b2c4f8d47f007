package com.draralia.teacher.china.module.lease.event;

/**
 * Posted after stock was added to existing materials, so the lists reload.
 */
public class ConsumableAddNumber {
}
