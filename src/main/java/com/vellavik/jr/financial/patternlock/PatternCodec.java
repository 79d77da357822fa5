/*
 * Converts a drawn pattern to and from a compact Base64 string for storage. Each cell becomes one
 * byte holding its row-major index in a grid of the given width, and the byte array is
 * Base64-encoded without line breaks. The one-argument overloads assume a 3-wide grid, and
 * decoding must use the same width as encoding.
 */
package com.vellavik.jr.financial.patternlock;

import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

public class PatternCodec {

    private static String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    private static byte[] decodeBase64(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static byte[] toBytes(List<PatternView.PatternCell> pattern, int width) {
        int length = pattern.size();
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            PatternView.PatternCell cell = pattern.get(i);
            // For width 3, row 2 column 1 gives 2*3+1 = 7.
            data[i] = (byte) (cell.getRow() * width + cell.getColumn());  //强制转换
        }
        return data;
    }

    public static List<PatternView.PatternCell> fromBytes(byte[] data, int width) {
        List<PatternView.PatternCell> pattern = new ArrayList<PatternView.PatternCell>();
        for (byte value : data) {
            // Inverts toBytes: 7 with width 3 gives row 7/3 = 2 and column 7%3 = 1; an empty array
            // yields an empty list.
            pattern.add(PatternView.PatternCell.of(value / width, value % width));
        }
        return pattern;
    }

    public static String toEncodedString(List<PatternView.PatternCell> pattern, int width) {
        return encodeBase64(toBytes(pattern, width));
    }

    //3*3的列表模式
    public static String toEncodedString(List<PatternView.PatternCell> pattern) {
        return toEncodedString(pattern, 3);
    }

    public static List<PatternView.PatternCell> fromEncodedString(String encodedString, int width) {
        return fromBytes(decodeBase64(encodedString), width);
    }

    public static List<PatternView.PatternCell> fromEncodedString(String encodedString) {
        return fromEncodedString(encodedString, 3);
    }
}
