/*
 * Turns emoji in a region of an Editable into ImageSpans: replaceEmojiSpans walks the region's
 * chars, rebuilds code points from surrogate pairs, asks EmojiDrawables whether each is an emoji
 * and for its drawable, and getScaledEmojiDrawable sizes that drawable to a fraction of its
 * intrinsic size before the span is set over the character.
 */
package com.dorrenor.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.style.ImageSpan;

import java.util.regex.Pattern;

public class EmotionSpanUtil {
    /**
     * Reluctant match from an opening <a to the nearest </a>; without DOTALL it does not cross
     * line breaks.
     */
    private static Pattern ANCHOR_PATTERN = Pattern.compile("<a.*?>.*?</a>");

    /**
     * Bounds are truncated to int: a 64x64 drawable at 0.6 becomes 38x38. A null drawable is
     * returned as is.
     */
    private static Drawable getScaledEmojiDrawable(Context context, int i10, float f10) {
        Drawable drawable = EmojiDrawables.getDrawable(context, i10);
        if (drawable != null) {
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * f10), (int) (drawable.getIntrinsicHeight() * f10));
        }
        return drawable;
    }

    // Replaces emoji code points in the given range with image spans; surrogate pairs are handled at the low half.
    public static void replaceEmojiSpans(Context context, Editable editable, int i10, int i11) {
        // i10 is the start offset and i11 the length; nothing happens for a non-positive length or
        // a range running past the end.
        if (i11 <= 0 || editable.length() < i10 + i11) {
            return;
        }
        char[] charArray = editable.subSequence(i10, i11 + i10).toString().toCharArray();
        for (int i12 = 0; i12 < charArray.length; i12++) {
            if (!Character.isHighSurrogate(charArray[i12])) {
                int c10 = charArray[i12];
                boolean z10 = false;
                if (Character.isLowSurrogate(charArray[i12])) {
                    // A low surrogate without a high one before it in the region is skipped, so a
                    // pair split at the region start is ignored.
                    if (i12 > 0 && Character.isSurrogatePair(charArray[i12 - 1], charArray[i12])) {
                        z10 = true;
                        c10 = Character.toCodePoint(charArray[i12 - 1], charArray[i12]);
                    } else {
                        continue;
                    }
                }
                if (EmojiDrawables.isEmoji(c10)) {
                    Drawable scaledEmojiDrawable = getScaledEmojiDrawable(context, c10, 0.6f);
                    if (scaledEmojiDrawable != null) {
                        // For start 10 and a pair at indexes 2 and 3, the span covers 12 to 14;
                        // flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE and alignment 0 is ALIGN_BOTTOM.
                        editable.setSpan(new ImageSpan(scaledEmojiDrawable, 0), i10 + (z10 ? i12 - 1 : i12), i10 + i12 + 1, 33);
                    }
                }
            }
        }
    }
}
