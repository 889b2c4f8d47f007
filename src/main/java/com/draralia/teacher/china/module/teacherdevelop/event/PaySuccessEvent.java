package com.draralia.teacher.china.module.teacherdevelop.event;

/**
 * 支付成功
 */

public class PaySuccessEvent {
}
