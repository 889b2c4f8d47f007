// Stand-in for FastBle 1.x's HexUtil (com.clj.fastble.utils): bytes to lowercase hex digits and back.
package com.clj.fastble.utils;

public class HexUtil {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static char[] encodeHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = DIGITS[(data[i] >> 4) & 0xf];
            out[2 * i + 1] = DIGITS[data[i] & 0xf];
        }
        return out;
    }

    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.isEmpty()) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // A character that is not a hex digit makes parseInt throw NumberFormatException here,
            // unlike FastBle's digit lookup.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
