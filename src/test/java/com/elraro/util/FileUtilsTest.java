/*
 * Checks that encode, encodePassword and encodeValue give the same digest for the same text, by
 * comparing them with each other and with fixed hex values, one of them for non-ASCII text.
 */
package com.elraro.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * One password encoding for login (LoginActivity: encode), change password (buildAppRequest:
 * encodePassword) and retrieve password (RetrievePWDActivity: encodeValue): the lower-case hex MD5
 * of the UTF-8 bytes, as the server keeps the seeded "123456".
 */
public class FileUtilsTest {

    @Test
    public void loginChangeAndRetrieveEncodeAlike() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", FileUtils.encode("123456"));
        assertEquals(FileUtils.encode("123456"), FileUtils.encodePassword("123456"));
        assertEquals(FileUtils.encode("123456"), FileUtils.encodeValue("123456"));
        assertEquals("815fd575e499c0a2ea6b3c4cfcc1db02", FileUtils.encodeValue("幼儿园"));
    }
}
