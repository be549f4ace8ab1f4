/*
 * On every construction path, replaces each entry in the editor's cursor drawable array with a
 * fresh tinted drawable made from the same cursor resource. It does this through reflection on
 * private TextView and editor fields.
 */
package com.norvitix.emore.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bilibili.magicasakura.widgets.TintEditText;

import java.lang.reflect.Field;

public class TEditText extends TintEditText {

    public TEditText(Context context) {
        super(context);
        tintCursor();
    }

    public TEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        tintCursor();
    }

    public TEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tintCursor();
    }

    // Replaces the editor's cursor drawables with tinted ones via reflection
    private void tintCursor() {
        try {
            // The resource id is read from TextView's private field. Any missing field, null
            // editor or type mismatch lands in the empty catch, and the default cursor stays in
            // place.
            Field cursorDrawable = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorDrawable.setAccessible(true);
            int mCursorDrawableRes = cursorDrawable.getInt(this);

            Object obj;
            Object dstDrawableList;
            Field field;
            Field editor = TextView.class.getDeclaredField("mEditor");
            editor.setAccessible(true);
            obj = editor.get(this);
            field = obj.getClass().getDeclaredField("mCursorDrawable");
            field.setAccessible(true);
            dstDrawableList = field.get(obj);

            Drawable[] drawables = (Drawable[]) dstDrawableList;
            // Each slot gets its own drawable from TintManager. The array keeps the length the
            // editor gave it and is changed in place before being stored back.
            for (int i=0; i<drawables.length; i++) {
                drawables[i] = com.bilibili.magicasakura.utils.TintManager.get(getContext()).getDrawable(mCursorDrawableRes);
            }
            field.set(obj, drawables);
        } catch (Exception e) {

        }
    }
}
