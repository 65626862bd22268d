/*
 * Computes the MD5 digest of a text's UTF-8 bytes and writes it out as lower-case hex; only static
 * use is possible, since the constructor is private.
 */
package com.os.auction.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具
 */
public class EncryAndDecry {

    private EncryAndDecry() {
    }

    /**
     * The lower-case hex MD5 of the UTF-8 bytes of the text.
     */
    public static String getMd5String(String text) {
        try {
            // A null text throws NullPointerException here; an empty text still gives a full
            // 32-character digest.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0..255, so %02x always gives two
                // digits: byte -1 becomes "ff", not "ffffffff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so a missing algorithm is rethrown unchecked
            // instead of being declared to callers.
            throw new IllegalStateException(e);
        }
    }
}
