/*
 * Plays short sound effects through one process-wide SoundPool limited to a single stream, loading
 * each resource once and reusing its sound id.
 */
package com.norvitix.emore.helper;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

/**
 * 音效播放器
 */
public class SoundPlayer {

    private final android.support.v4.util.ArrayMap<Object, Integer> soundIdCache = new android.support.v4.util.ArrayMap<>();
    private final SoundPool soundPool;

    private static SoundPlayer instance = new SoundPlayer();

    public static SoundPlayer getInstance() {
        return instance;
    }

    private SoundPlayer() {
        // From Lollipop on, the pool is built with notification-event audio attributes; older
        // versions use the legacy constructor on the notification stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            soundPool = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(attributes)
                    .build();

        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        }
    }

    /**
     * Plays at full volume on both channels, with priority 0, no loop and normal rate.
     * SoundPool.load finishes asynchronously, so a sound played right after loading may not yet be
     * ready.
     */
    public final int play(int soundId){
        return soundPool.play(soundId, 1, 1, 0, 0, 1);
    }

    /**
     * Cached by resource id, so only the first call's context and priority are used, and later
     * calls return the stored id.
     */
    public int loadSound(Context context, int resId, int priority) {
        Integer result = soundIdCache.get(resId);
        if (result == null) {
            result = soundPool.load(context, resId, priority);
            soundIdCache.put(resId, result);
        }
        return result;
    }
}
