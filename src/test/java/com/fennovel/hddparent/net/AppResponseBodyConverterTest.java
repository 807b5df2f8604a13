package com.fennovel.hddparent.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fennovel.network.ApiException;
import com.google.gson.Gson;

import org.junit.Test;

public class AppResponseBodyConverterTest {

    private final Gson gson = new Gson();
    /**
     * The String adapter hands "data" back unchanged, for example "abc".
     */
    private final AppResponseBodyConverter<String> converter = new AppResponseBodyConverter<>(gson, gson.getAdapter(String.class));

    @Test
    public void envelopeRules() throws Exception {
        assertEquals("abc", converter.parseResult("{\"code\":0,\"msg\":\"ok\",\"data\":\"abc\"}"));
        // a non-zero code is an error with the server's code and message
        assertApiException("{\"code\":11002,\"msg\":\"该手机号已注册\",\"data\":\"x\"}", 11002, "该手机号已注册");
        // no "data": the message stands in for the data
        assertEquals("保存成功", converter.parseResult("{\"code\":0,\"msg\":\"保存成功\"}"));
        // "data":null is an error with code 0, which the subscriber turns into onNext(null)
        assertApiException("{\"code\":0,\"msg\":\"ok\",\"data\":null}", 0, "ok");
        // a bare string body is handed back unchanged
        assertEquals("\"ok\"", converter.parseResult("\"ok\""));
    }

    private void assertApiException(String body, int code, String msg) throws Exception {
        try {
            converter.parseResult(body);
            // fail throws an AssertionError, which the ApiException catch does not swallow.
            fail("expected an ApiException for " + body);
        } catch (ApiException e) {
            assertEquals(code, e.getCode());
            assertEquals(msg, e.getMessage());
        }
    }
}
