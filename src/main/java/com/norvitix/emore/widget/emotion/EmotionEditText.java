package com.norvitix.emore.widget.emotion;

import android.content.Context;
import android.util.AttributeSet;

import com.bilibili.magicasakura.widgets.TintEditText;

/**
 * The text box of the comment sheet, into which emoticons and mentions are written.
 */
public class EmotionEditText extends TintEditText {

    public EmotionEditText(Context context) {
        super(context);
    }

    public EmotionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
