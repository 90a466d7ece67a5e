package com.lorvevia.aijia.event;

/**
 * 页面暂停（EventBus）
 */
public class PauseEvent {
}
