package com.valrovex.miraijapanese.event;

/**
 * Event sent when a sound finished playing.
 */
public class OnSoundCompleteEvent {
    /**
     * The mode is compared against these values, but the constructor accepts any int.
     */
    public static final int TUTOR_MODE = 0;
    public static final int WRITING_MODE = 1;

    private int mMode;

    public int getMode() {
        return mMode;
    }

    public OnSoundCompleteEvent(int mode) {
        mMode = mode;
    }
}
