package com.draralia.teacher.china.model.report_repair;

/**
 * The server's answer to a repair manage action; nothing of it is read.
 */
public class RepairManageResponse {
}
