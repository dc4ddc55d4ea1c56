package com.quasario.podbyte.utils;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

public class SpannedUtil {

    /**
     * Formatted text, links included, of an HTML description.
     */
    public static Spanned spannedFromString(String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
