package com.lorvevia.aijia.event;

/**
 * 通知页面重新加载数据（EventBus）
 */
public class RefreshEvent {
}
