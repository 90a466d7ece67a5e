package com.lorvevia.aijia.content;

/**
 * 请求失败时交给 RequestBack.error 的异常
 */
public class ReadException extends Exception {
}
