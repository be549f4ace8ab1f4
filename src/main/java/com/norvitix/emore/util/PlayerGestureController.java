/*
 * Turns touch gestures on a player view into seek, brightness and volume changes. The owner
 * forwards every MotionEvent to onTouchEvent, which feeds a GestureDetector. The first scroll of a
 * gesture fixes a mode from its direction and start position, and that mode holds until the finger
 * lifts or the gesture is cancelled. Taps and long presses go to optional listeners, while scroll
 * deltas are scaled by the view size and reported through GestureCallback. Volume is also written
 * straight to the music stream, with a fractional running level kept between scrolls.
 */
package com.norvitix.emore.util;

import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.norvitix.lib.util.AndroidUtil;
import com.norvitix.lib.util.Logger;

public class PlayerGestureController {

    public interface GestureCallback {
        void onSeek(float percent);
        void onVolumeChanged(float volume);
        void onBrightnessChanged(float brightness);
    }

    private GestureMode gestureMode = GestureMode.None;

    private GestureDetector gestureDetector;
    private Context context;
    private View targetView;
    /**
     * Running music-stream volume as a float between 0 and the stream maximum, so fractional steps
     * build up across scroll events before rounding.
     */
    private float initialVolume;
    private GestureCallback callback;
    private WindowManager.LayoutParams layoutParams;

    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;

    public PlayerGestureController(Context context, View targetView, WindowManager.LayoutParams layoutParams, GestureCallback callback) {
        this.context = context;
        this.targetView = targetView;
        this.callback = callback;
        this.layoutParams = layoutParams;
       initGestureDetector();

        AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(targetView);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A mostly horizontal drag selects seeking; otherwise a start in the left half of
                // the view selects brightness and the right half selects volume.
                if (gestureMode == GestureMode.None) {
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        gestureMode = GestureMode.FastBackwardOrForward;
                    } else {
                        if (e1.getX() < targetView.getMeasuredWidth() / 2) {
                            gestureMode = GestureMode.Brightness;
                        } else {
                            gestureMode = GestureMode.Volume;
                        }
                    }
                }

                return handleScroll(e1, e2, distanceX, distanceY);
            }

            // Returning true consumes the tap after the click listener, if any, has been notified.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.onClick(targetView);
                }
                return true;
            }
        });
    }

    private boolean handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (gestureMode == GestureMode.FastBackwardOrForward) {
            // The detector's distanceX is the previous position minus the current one, so a
            // leftward drag gives a positive fraction of the view width.
            float percent = distanceX / targetView.getMeasuredWidth();
            callback.onSeek(percent);
        } else if (gestureMode == GestureMode.Brightness) {
            float percent = distanceY / targetView.getMeasuredHeight();
            float currBrightness = layoutParams.screenBrightness;
            // -1 is BRIGHTNESS_OVERRIDE_NONE, meaning the window follows the system setting. In
            // that case AndroidUtil.getScreenBrightness divided by 255 is used instead.
            if (currBrightness == -1) {
                currBrightness = AndroidUtil.getScreenBrightness(context) / 255f;
            }
            Logger.d(this, "Brightness : current brightness: %s", currBrightness);
            percent = percent > 0 ? percent * 1f : percent * 1f;
            // Dragging up gives a positive distanceY. For example, a 100 px drag on a 1000 px tall
            // view from 0.5 gives 0.6, clamped to 0..1 and reported only through the callback.
            float newBrightness = currBrightness + percent;
            if (newBrightness < 0) {
                newBrightness = 0F;
            } else if (newBrightness > 1) {
                newBrightness = 1F;
            }
            Logger.d(this, "Brightness : after brightness: %s", newBrightness);
            callback.onBrightnessChanged(newBrightness);
        } else if (gestureMode == GestureMode.Volume) {
            float percent = distanceY / targetView.getMeasuredHeight();
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float currVolume = initialVolume;
            Logger.d(this, "Volume : current currVolume: %s", currVolume);
            // A drag across the full view height spans twice the maximum volume. For example, with
            // a maximum of 15 and a distanceY of 50 on a 1000 px view, the change is 1.5 steps: 7
            // becomes 8.5, is set as 9, and is reported as 0.6.
            percent = (percent > 0 ? percent * maxVolume : percent * maxVolume) * 2;
            float newVolume = currVolume + percent;
            if (newVolume < 0) {
                newVolume = 0;
            } else if (newVolume >= maxVolume) {
                newVolume = maxVolume;
            }
            Logger.d(this, "Volume : after Volume: %s", newVolume);
            // The unrounded value is kept so that small drags are not lost to rounding.
            initialVolume = newVolume;
            int volume = Math.round(newVolume);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            callback.onVolumeChanged(volume / maxVolume);
        }
        return true;
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Resetting on up or cancel, before the detector sees the event, lets the next gesture
        // pick a fresh mode.
        if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL)) {
            gestureMode = GestureMode.None;
        }

        return gestureDetector.onTouchEvent(event);
    }

    private enum GestureMode {
        None, Volume, Brightness, FastBackwardOrForward
    }
}
