package com.valrovex.miraijapanese.event;

/**
 * Event sent when a purchase finished, identified by the given key
 */
public class OnPurchaseFinishedEvent {

    /**
     * Set only by the constructor; there is no setter.
     */
    private String key;

    public String getKey() {
        return key;
    }

    public OnPurchaseFinishedEvent(String key) {
        this.key = key;
    }
}
