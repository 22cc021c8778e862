/*
 * Turns request values into text and appends a signature. sign copies the caller's values into a
 * key-sorted map, adds the package name as app and the Unix time in seconds as ts, joins every
 * pair as key=value&, and stores the MD5 of that text as sign.
 */
package com.melleria.shoppingguide.network;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request parameters: each value as text, and the whole set signed with the app's package name, a
 * time stamp and the MD5 of the sorted pairs.
 */
public class ApiParams {

    /**
     * null becomes "", and other values are trimmed text, so 5 gives "5" and " a " gives "a".
     */
    public static String param(Object value) {
        return value == null ? "" : String.valueOf(value).trim();
    }

    public static Map<String, String> sign(Map<String, Object> params, Context context) {
        // TreeMap sorts keys alphabetically, so the signed text does not depend on the order the
        // caller put the values in.
        TreeMap<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            signed.put(e.getKey(), param(e.getValue()));
        }
        signed.put("app", context.getPackageName());
        // Whole seconds, so two requests in the same second share a ts.
        signed.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        // Example: r=user/collect and user=u give
        // "app=<package>&r=user/collect&ts=<seconds>&user=u&", trailing '&' included. sign itself
        // is added only after this text is built, so it never signs itself.
        for (Map.Entry<String, String> e : signed.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        signed.put("sign", md5(text.toString()));
        return signed;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 keeps the number non-negative, and %032x left-pads with zeros so the result
            // is always 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Wraps the checked exceptions from the digest lookup and the charset name so that
            // callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
