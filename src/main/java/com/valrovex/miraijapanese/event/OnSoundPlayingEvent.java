/*
 * Reports a change in sound playback; the one-argument constructor carries only a playing flag,
 * while the two-argument one marks playback as started for a mode and audio URI.
 */
package com.valrovex.miraijapanese.event;

import android.net.Uri;

/**
 * Event sent when a sound starts/stops playing.
 */
public class OnSoundPlayingEvent {

    public static final int TUTOR_MODE = 0;
    public static final int WRITING_MODE = 1;

    private int mMode;
    private Uri mAudioUri;
    private boolean mIsPlaying;

    public int getMode() {
        return mMode;
    }

    public Uri getAudioUri() {
        return mAudioUri;
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    /**
     * Mode stays 0, which equals TUTOR_MODE, and the audio URI stays null.
     */
    public OnSoundPlayingEvent(boolean isPlaying) {
        mIsPlaying = isPlaying;
    }

    /**
     * Always reports playing as true.
     */
    public OnSoundPlayingEvent(int mode, Uri audioUri) {
        mIsPlaying = true;
        mMode = mode;
        mAudioUri = audioUri;
    }
}
