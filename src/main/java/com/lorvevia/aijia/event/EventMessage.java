package com.lorvevia.aijia.event;

/**
 * 通知页面刷新（EventBus）：页面收到后重新执行 onResume 的加载
 */
public class EventMessage {
}
