package com.draralia.teacher.china.module.teacherdevelop.event;

/**
 * 刷新打赏
 */

public class RefreshRewardEvent {
}
