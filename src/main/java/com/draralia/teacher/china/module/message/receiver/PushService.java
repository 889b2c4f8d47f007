package com.draralia.teacher.china.module.message.receiver;

import cn.jpush.android.service.JCommonService;

/**
 * 由极光框架来维护的 Service.
 */
public class PushService extends JCommonService {

}
