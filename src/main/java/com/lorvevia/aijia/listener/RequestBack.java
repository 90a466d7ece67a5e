/*
 * Request callback: success gets the value and a message, error an exception and a code.
 */
package com.lorvevia.aijia.listener;

import com.lorvevia.aijia.content.ReadException;

public interface RequestBack<T> {
    void success(T t, String message);

    void error(ReadException exception, int code);

}
