package com.lorvevia.aijia.event;

/**
 * 缓存大小变了，显示缓存大小的页面重新计算（EventBus）
 */
public class CacheEvent {
}
