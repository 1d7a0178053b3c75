/*
 * Converts between strings, hex text and byte arrays, and reads and writes fixed-width numbers in
 * either byte order. Each numeric reader defaults to little-endian. The little-endian paths
 * reverse the byte arguments and reuse the big-endian packers, so each width has a single assembly
 * routine. Floating-point reads assemble the bits as an integer of matching width and reinterpret
 * them. The ByteBuffer readers advance the buffer's position by the bytes they take.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class ByteUtils {
    public static byte[] toAsciiBytes(String input) {
        return toBytes(input, "ASCII");
    }

    public static byte[] toAsciiBytes(String input, int length) {
        return toBytes(input, "ASCII", length);
    }

    /**
     * A null text or an unknown charset name is caught, its stack trace is printed, and null is
     * returned, so callers must handle null.
     */
    public static byte[] toBytes(String text, String charsetName) {
        try {
            return text.getBytes(charsetName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Always returns a new array of exactly length bytes; null or empty text, or an unknown
     * charset, leaves it all zeros.
     */
    public static byte[] toBytes(String text, String charsetName, int length) {
        byte[] dest = new byte[length];
        if (text != null && text.length() > 0) {
            try {
                byte[] src = text.getBytes(charsetName);
                // Longer text is cut and shorter text stays zero-padded; for example, "AB" with
                // length 4 in ASCII gives 41 42 00 00.
                System.arraycopy(src, 0, dest, 0, (src.length <= length ? src.length : length));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return dest;
    }

    public static String toAsciiString(byte[] data) {
        return decodeString(data, "ASCII");
    }

    /**
     * An unknown charset name prints the stack trace and returns null.
     */
    public static String decodeString(byte[] data, String charsetName) {
        try {
            return new String(data, charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static double readDouble(byte[] data, int startIndex) {
        return readDouble(data, startIndex, false);
    }

    public static double readDouble(byte[] data, int startIndex, boolean bigEndian) {
        return bigEndian ? toDoubleBE(data, startIndex) : toDoubleLE(data, startIndex);
    }

    private static double toDoubleBE(byte[] data, int startIndex) {
        return Double.longBitsToDouble(toLongBE(data, startIndex));
    }

    private static double toDoubleLE(byte[] data, int startIndex) {
        return Double.longBitsToDouble(toLongLE(data, startIndex));
    }

    private static long toLongBE(byte[] data, int index) {
        // Reads eight bytes with data[index] as the most significant; index + 7 must be within the
        // array, or an ArrayIndexOutOfBoundsException is thrown.
        return packLongBE(data[index], data[index + 1], data[index + 2], data[index + 3], data[index + 4], data[index + 5], data[index + 6], data[index + 7]);
    }

    /**
     * Passes the same eight bytes in reverse order, so the byte at index becomes the least
     * significant.
     */
    private static long toLongLE(byte[] data, int index) {
        return packLongBE(data[index + 7], data[index + 6], data[index + 5], data[index + 4], data[index + 3], data[index + 2], data[index + 1], data[index]);
    }

    private static long packLongBE(byte b0, byte b1, byte b2, byte b3, byte b4, byte b5, byte b6, byte b7) {
        // Masking with 0xFFL turns each signed byte into 0–255 before shifting, so a byte of -1
        // contributes only 0xFF and no sign-extended ones; the order of the OR terms does not
        // matter.
        return (b1 & 0xFFL) << 48 | (b0 & 0xFFL) << 56 | (b2 & 0xFFL) << 40 | (b3 & 0xFFL) << 32 | (b4 & 0xFFL) << 24 | (b5 & 0xFFL) << 16 | (b6 & 0xFFL) << 8 | (b7 & 0xFFL) << 0;
    }

    public static float readFloat(byte[] data, int startIndex) {
        return readFloat(data, startIndex, false);
    }

    public static float readFloat(byte[] data, int startIndex, boolean bigEndian) {
        return bigEndian ? toFloatBE(data, startIndex) : toFloatLE(data, startIndex);
    }

    private static float toFloatBE(byte[] data, int startIndex) {
        return Float.intBitsToFloat(toIntBE(data, startIndex));
    }

    private static float toFloatLE(byte[] data, int startIndex) {
        return Float.intBitsToFloat(toIntLE(data, startIndex));
    }

    public static int readInt(byte[] data, int startIndex) {
        return readInt(data, startIndex, false);
    }

    public static int readInt(byte[] data, int startIndex, boolean bigEndian) {
        return bigEndian ? toIntBE(data, startIndex) : toIntLE(data, startIndex);
    }

    private static int toIntBE(byte[] data, int index) {
        return packIntBE(data[index], data[index + 1], data[index + 2], data[index + 3]);
    }

    private static int toIntLE(byte[] data, int index) {
        // Bytes 01 02 03 04 read little-endian reach the packer as 04 03 02 01 and give
        // 0x04030201, which is 67305985.
        return packIntBE(data[index + 3], data[index + 2], data[index + 1], data[index]);
    }

    private static int packIntBE(byte b0, byte b1, byte b2, byte b3) {
        // Example: bytes 01 02 03 04 give 0x01020304, which is 16909060; the 0xFF masks stop
        // negative bytes from setting the higher bits.
        return (b0 & 0xFF) << 24 | (b1 & 0xFF) << 16 | (b2 & 0xFF) << 8 | (b3 & 0xFF) << 0;
    }

    public static short readShort(byte[] data, int startIndex) {
        return readShort(data, startIndex, false);
    }

    public static short readShort(byte[] data, int startIndex, boolean bigEndian) {
        return bigEndian ? toShortBE(data, startIndex) : toShortLE(data, startIndex);
    }

    /**
     * Writes the low 16 bits; for example, 0x1234 gives 12 34 big-endian and 34 12 little-endian.
     */
    public static byte[] shortToBytes(short value, boolean bigEndian) {
        byte[] byteArray = new byte[2];
        if (bigEndian) {
            byteArray[1] = (byte) (value & 0xFF);
            byteArray[0] = (byte) ((value >> 8) & 0xFF);
        } else {
            byteArray[0] = (byte) (value & 0xFF);
            byteArray[1] = (byte) ((value >> 8) & 0xFF);
        }
        return byteArray;
    }

    private static short toShortBE(byte[] data, int startIndex) {
        return packShortBE(data[startIndex], data[startIndex + 1]);
    }

    private static short toShortLE(byte[] data, int startIndex) {
        return packShortBE(data[startIndex + 1], data[startIndex]);
    }

    private static short packShortBE(byte byte0, byte byte1) {
        // Only byte1 is masked here; byte0's sign extension lands above bit 15, where the short
        // cast drops it, so FF FE gives -2.
        return (short) (byte0 << 8 | byte1 & 0xFF);
    }

    public static long readLong(byte[] data, int startIndex) {
        return readLong(data, startIndex, false);
    }

    /**
     * Uses the same eight-byte assembly as readDouble but returns the bits as a long without
     * reinterpreting them.
     */
    public static long readLong(byte[] data, int startIndex, boolean bigEndian) {
        return bigEndian ? toLongBE(data, startIndex) : toLongLE(data, startIndex);
    }

    public static String readAsciiString(ByteBuffer buffer, int length) {
        return readString(buffer, "ASCII", length);
    }

    /**
     * Takes exactly length bytes from the current position; if fewer remain, a
     * BufferUnderflowException is thrown and the position is left unchanged.
     */
    public static String readString(ByteBuffer buffer, String charsetName, int length) {
        byte[] data = new byte[length];
        buffer.get(data, 0, length);
        return decodeString(data, charsetName);
    }

    public static byte[] readBytes(ByteBuffer buffer, int length) {
        byte[] data = new byte[length];
        buffer.get(data, 0, length);
        return data;
    }

    /**
     * Copies length bytes starting at startIndex; a range past the end of data throws an
     * IndexOutOfBoundsException.
     */
    public static byte[] subBytes(byte[] data, int startIndex, int length) {
        byte[] result = new byte[length];
        System.arraycopy(data, startIndex, result, 0, length);
        return result;
    }

    public static byte[] intToBytes(int value) {
        // Defaults to little-endian like readInt, so intToBytes followed by readInt returns the
        // original value.
        return intToBytes(value, false);
    }

    /**
     * Example: 0x01020304 gives 01 02 03 04 big-endian and 04 03 02 01 little-endian; >>
     * sign-extends, but the 0xFF mask keeps only the wanted byte.
     */
    public static byte[] intToBytes(int value, boolean bigEndian) {
        byte[] byteArray = new byte[4];
        if (bigEndian) {
            byteArray[3] = (byte) (value & 0xFF);
            byteArray[2] = (byte) ((value >> 8) & 0xFF);
            byteArray[1] = (byte) ((value >> 16) & 0xFF);
            byteArray[0] = (byte) ((value >> 24) & 0xFF);
        } else {
            byteArray[0] = (byte) (value & 0xFF);
            byteArray[1] = (byte) ((value >> 8) & 0xFF);
            byteArray[2] = (byte) ((value >> 16) & 0xFF);
            byteArray[3] = (byte) ((value >> 24) & 0xFF);
        }
        return byteArray;
    }

    /**
     * Returns null for null or empty input. Each pair of characters becomes one byte, high nibble
     * first; for example, "1aFF" upper-cases to "1AFF" and gives 1A FF. With an odd length, the
     * last character is ignored.
     */
    public static byte[] hexToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            data[i] = (byte) ("0123456789ABCDEF".indexOf(hexChars[pos]) << 4 | "0123456789ABCDEF".indexOf(hexChars[pos + 1]));
        }
        return data;
    }

    /**
     * Produces lower-case output, two characters per byte; b >> 4 & 15 masks off the sign
     * extension, so a byte of -1 gives "ff".
     */
    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append("0123456789abcdef".charAt(b >> 4 & 15)).append("0123456789abcdef".charAt(b & 15));
        }
        return sb.toString();
    }

    /**
     * Encodes only the first length bytes; a length beyond data.length throws an
     * ArrayIndexOutOfBoundsException.
     */
    public static String toHex(byte[] data, int length) {
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = 0; i < length; i++) {
            byte b = data[i];
            sb.append("0123456789abcdef".charAt(b >> 4 & 15)).append("0123456789abcdef".charAt(b & 15));
        }
        return sb.toString();
    }

    public static void printMarker(String[] args) {
        System.out.print("h");
    }
}
