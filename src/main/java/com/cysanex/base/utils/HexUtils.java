package com.cysanex.base.utils;

import android.content.Context;

import java.util.HashMap;

/**
 * Hex text and bytes, and the request values built from the user's data (hashed e-mail,
 * authorization, user agent, location parameters).
 */
public final class HexUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtils() {
    }

    /**
     * Two upper-case hex digits per byte.
     */
    public static String byteArrayToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i] & 0xFF;
            chars[i * 2] = HEX_DIGITS[value >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[value & 0x0F];
        }
        return new String(chars);
    }

    /**
     * The bytes of a hex text (either case); an odd length or a non-hex character is refused.
     */
    public static byte[] hexToByteArray(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("hex text of odd length");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a hex digit at " + (i * 2));
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /**
     * SHA-256 of the trimmed, lower-cased e-mail as lower-case hex; "" for null or blank.
     */
    public static String hashEmail(String email) {
        return StringUtils2.hash(email);
    }

    /**
     * The Authorization header value of a token: "Bearer " and the token.
     */
    public static String formatAuthorization(String token) {
        return "Bearer " + (token == null ? "" : token);
    }

    public static String getUserAgent() {
        return StringUtils2.getUserAgent();
    }

    public static HashMap<String, String> getAreaCodeOrLocation(Context context, String areaCode, String latitude,
                                                                String longitude, boolean includeAreaCode) {
        return StringUtils2.getAreaCodeOrLocation(context, areaCode, latitude, longitude, includeAreaCode);
    }
}
