/*
 * Carries the chosen address in a public field for subscribers to read.
 */
package com.lorvevia.aijia.event;

import com.lorvevia.aijia.bean.AddressInfo;

/**
 * 地址列表中选中了一个地址（EventBus）
 */
public class AddressChangedEvent {

    public AddressInfo address;
}
