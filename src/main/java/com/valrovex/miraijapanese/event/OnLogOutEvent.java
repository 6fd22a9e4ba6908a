package com.valrovex.miraijapanese.event;

/**
 * Log out event identified by the given key
 */
public class OnLogOutEvent {

    /**
     * Set only by the constructor; there is no setter.
     */
    private String key;

    public String getKey() {
        return key;
    }

    public OnLogOutEvent(String key) {
        this.key = key;
    }
}
