/*
 * Copies plain text to the system clipboard through one static call.
 */
package com.norvitix.lib.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {

    /**
     * Puts the text on the system clipboard.
     */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The null label gives the clip no description; setting the primary clip replaces whatever
        // the clipboard held.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
