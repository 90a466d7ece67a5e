/*
 * Plain holder of the latest version name and its download address.
 */
package com.lorvevia.aijia.bean;

/**
 * 最新版本
 */
public class VersionInfo {

    public String versionName;
    public String downloadUrl;
}
