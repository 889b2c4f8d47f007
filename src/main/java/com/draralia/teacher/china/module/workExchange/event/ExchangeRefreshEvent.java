/*
 * Carries no data; posting it makes each subscribed claim list restart its refresh.
 */
package com.draralia.teacher.china.module.workExchange.event;

public class ExchangeRefreshEvent {
}
