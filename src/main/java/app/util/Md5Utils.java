/*
 * Returns the MD5 digest of a string as 32 lower-case hex characters; a null input or any hashing
 * failure prints the trace and returns the empty string.
 */
package app.util;

import java.security.MessageDigest;

public class Md5Utils {
    private static final String HEX_CHARS = "0123456789abcdef";

    public static String md5(String input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed as that
            // encoding's bytes.
            byte[] digestBytes = messageDigest.digest(input.getBytes());
            StringBuilder hexStringBuilder = new StringBuilder(digestBytes.length * 2);
            for (byte b : digestBytes) {
                // Masking the shifted byte with 0x0F drops its sign extension, so a negative byte
                // still indexes within the 16 hex characters.
                hexStringBuilder.append(HEX_CHARS.charAt(b >> 4 & 0x0F)).append(HEX_CHARS.charAt(b & 0x0F));
            }
            return hexStringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
