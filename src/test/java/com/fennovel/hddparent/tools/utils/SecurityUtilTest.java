/*
 * Fixes the output of SecurityUtil's MD5 and of its request signature. generateSign hashes the
 * fields sorted by key, so insertion order does not change the signature while any changed value
 * does.
 */
package com.fennovel.hddparent.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SecurityUtilTest {

    @Test
    public void md5IsLowercaseHexOfUtf8() {
        // Both results are lowercase hex, and the second sample shows that non-ASCII text is
        // hashed.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", SecurityUtil.MD5("123456"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", SecurityUtil.MD5("中文"));
    }

    @Test
    public void signIsMd5OfKeySortedFields() {
        Map<String, String> login = new LinkedHashMap<>();
        login.put("ver", "1");
        login.put("phone", "13812345678");
        login.put("method", "login");
        login.put("password", "e14fcd72fc01736928c70c08a0328de5");
        // "method=login&password=...&phone=13812345678&ver=1"
        assertEquals("d2213e713d18bdf98137060f25273e7a", SecurityUtil.generateSign(login));

        Map<String, String> reversed = new LinkedHashMap<>();
        reversed.put("password", "e14fcd72fc01736928c70c08a0328de5");
        reversed.put("method", "login");
        reversed.put("phone", "13812345678");
        reversed.put("ver", "1");
        // The same fields put in in reverse order give the same signature, so the signature
        // follows key order, not map order.
        assertEquals(SecurityUtil.generateSign(login), SecurityUtil.generateSign(reversed));

        // A HashMap copy with one changed value must give a different signature.
        Map<String, String> otherPhone = new HashMap<>(login);
        otherPhone.put("phone", "13812345679");
        assertNotEquals(SecurityUtil.generateSign(login), SecurityUtil.generateSign(otherPhone));

        // a null value is left out, as if the field were absent
        Map<String, String> withNull = new HashMap<>(login);
        // The copy is a HashMap, which accepts a null value.
        withNull.put("token", null);
        assertEquals(SecurityUtil.generateSign(login), SecurityUtil.generateSign(withNull));
    }
}
