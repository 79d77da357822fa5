/*
 * Builds SpannableStrings that style only a leading prefix: one sets its text size, the other its
 * colour.
 */
package com.vellavik.jr.financial.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpanUtils {

  public static SpannableString prefixSizeSpan(String prefix, String content, final int size) {
    final String text = prefix + content;
    final SpannableString spanString = new SpannableString(text);
    // True means the size is in density-independent pixels.
    AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(size, true);
    spanString.setSpan(spanSize, 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spanString;
  }

  public static SpannableString colorSpan(String prefix, String text, final int color) {
    // The span covers the first prefix.length() characters of text, which need not start with
    // prefix. A prefix longer than text makes setSpan throw.
    final SpannableString spanString = new SpannableString(text);
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
    spanString.setSpan(colorSpan, 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spanString;
  }

}
