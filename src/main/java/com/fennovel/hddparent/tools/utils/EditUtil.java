package com.fennovel.hddparent.tools.utils;

import android.text.InputFilter;

import java.util.regex.Pattern;

/**
 * Input filters for text fields.
 */
public class EditUtil {

    private static final Pattern EMOJI = Pattern.compile(
            "[\\x{1F000}-\\x{1FAFF}\\x{2600}-\\x{27BF}\\x{2B00}-\\x{2BFF}\\x{FE0F}\\x{200D}\\x{20E3}]");

    /**
     * A filter that drops emoji (pictographs, symbols and their joiners) from typed or pasted text.
     */
    public static InputFilter createEmojiFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            CharSequence typed = source.subSequence(start, end);
            if (!EMOJI.matcher(typed).find()) {
                return null;
            }
            return EMOJI.matcher(typed).replaceAll("");
        };
    }
}
