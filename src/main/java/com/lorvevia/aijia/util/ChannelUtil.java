/*
 * Reports whether this build is an app-store audit build; the flag is a compile-time false.
 */
package com.lorvevia.aijia.util;

/**
 * 渠道：应用市场审核期间发布的审核包隐藏部分功能（如意见反馈）；本构建不是审核包
 */
public class ChannelUtil {

    private static final boolean AUDIT_CHANNEL = false;

    public static boolean isAuditChannel() {
        return AUDIT_CHANNEL;
    }
}
