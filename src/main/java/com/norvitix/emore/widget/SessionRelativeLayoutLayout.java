package com.norvitix.emore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

/**
 * The root of the floating video window: its key events (a window of its own has no activity to
 * take them) go first to the listener set, which may take them.
 */
public class SessionRelativeLayoutLayout extends RelativeLayout {

    public interface DispatchKeyEventListener {
        boolean dispatchKeyEvent(KeyEvent event);
    }

    private DispatchKeyEventListener dispatchKeyEventListener;

    public SessionRelativeLayoutLayout(Context context) {
        super(context);
    }

    public SessionRelativeLayoutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDispatchKeyEventListener(DispatchKeyEventListener listener) {
        dispatchKeyEventListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (dispatchKeyEventListener != null && dispatchKeyEventListener.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
