/*
 * Plays the looping background track through one shared MediaPlayer and short effects through one
 * shared SoundPool, both created on first use. The SoundPool sample id of each raw resource is
 * cached, so a resource is loaded only once: its first request starts the load, and the
 * load-complete listener plays it. The settings are read on every call, so switching music off
 * only prevents later starts; a track already playing goes on until stopBgMusic releases it.
 */
package com.quatatec.earnsdk.helper;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.earnsdk.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Background music (MediaPlayer, looping) and sound effects (SoundPool) from res/raw. The music
 * follows the "sp_switch_music" setting and the effects "sp_switch_sound"; both are on by default.
 */
public class AudioManager {

    private static MediaPlayer sBgPlayer;
    private static SoundPool sSoundPool;
    /**
     * Raw resource id to the sample id returned by SoundPool.load.
     */
    private static final Map<Integer, Integer> sSamples = new HashMap<>();

    public static void playBgMusic() {
        if (!SPUtils.get("sp_switch_music", true)) {
            return;
        }
        if (sBgPlayer == null) {
            // MediaPlayer.create returns null on failure; nothing plays then, and the next call
            // tries again.
            sBgPlayer = MediaPlayer.create(ContextUtils.getContext(), R.raw.bg_music);
            if (sBgPlayer == null) {
                return;
            }
            sBgPlayer.setLooping(true);
        }
        // The isPlaying check keeps repeated calls from restarting the track.
        if (!sBgPlayer.isPlaying()) {
            sBgPlayer.start();
        }
    }

    public static void stopBgMusic() {
        if (sBgPlayer != null) {
            sBgPlayer.release();
            // Cleared so that the next playBgMusic creates a new player instead of using the
            // released one.
            sBgPlayer = null;
        }
    }

    public static void playClickSound() {
        playSound(R.raw.sound_click);
    }

    public static void playJiangSound() {
        playSound(R.raw.sound_jiang);
    }

    public static void playHongbaoSound() {
        playSound(R.raw.sound_hongbao);
    }

    public static void playSignSound() {
        playSound(R.raw.sound_sign);
    }

    public static void playTaskSound() {
        playSound(R.raw.sound_task);
    }

    public static void playPanSound() {
        playSound(R.raw.sound_pan);
    }

    /** Plays a loaded effect at once; a new one is loaded first and played when ready. */
    private static void playSound(final int resId) {
        if (!SPUtils.get("sp_switch_sound", true)) {
            return;
        }
        if (sSoundPool == null) {
            // At most 4 effects play at once, with game usage attributes.
            sSoundPool = new SoundPool.Builder().setMaxStreams(4)
                    .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                    .build();
            sSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Status 0 means the load succeeded; the listener fires only for new loads,
                    // that is, the first request of each resource.
                    if (status == 0) {
                        soundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
                    }
                }
            });
        }
        Integer sampleId = sSamples.get(resId);
        if (sampleId != null) {
            // Left and right volume 1, priority 1, loop 0 (play once), rate 1 (normal speed).
            sSoundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
        } else {
            // load returns the sample id at once, before loading ends; the listener plays the
            // sound when loading completes.
            sSamples.put(resId, sSoundPool.load(ContextUtils.getContext(), resId, 1));
        }
    }
}
