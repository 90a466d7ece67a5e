// Part of the stand-in for the app's backend (stubs/): one endpoint of the stub server.
package com.lorvevia.aijia.stub;

import com.google.gson.JsonObject;

/**
 * 一个接口的处理：收到解密、验签后的请求 JSON，返回 data（成功时），或抛出 {@link StubError}
 */
public interface Route {

    Object handle(JsonObject req) throws StubError;
}
