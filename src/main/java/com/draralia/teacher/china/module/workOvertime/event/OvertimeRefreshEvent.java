package com.draralia.teacher.china.module.workOvertime.event;

/**
 * 加班审核与申请记录刷新事件
 */
public class OvertimeRefreshEvent {
}
