/*
 * Holds the notification's target address in a public, mutable field.
 */
package com.lorvevia.aijia.event;

/**
 * 点击了通知，携带通知中的跳转地址（EventBus）
 */
public class UrlEvent {

    public String url;
}
