/*
 * Stand-in for the chat UI kit's EaseSmileUtils (com.hyphenate.easeui, not served). The kit would
 * swap emoji codes in a text for their pictures; this local chat has no emoji set (its input is a
 * plain text box), so the text comes back as it is, as a Spannable.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}
