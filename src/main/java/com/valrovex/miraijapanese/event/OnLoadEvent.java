package com.valrovex.miraijapanese.event;

/**
 * Generic load event carrying a key and the loaded object
 */
public class OnLoadEvent {
    /**
     * The key is final, and the object is set only by the constructor.
     */
    private final String key;
    private Object object;

    public String getKey() {
        return key;
    }

    public Object getObject() {
        return object;
    }

    public OnLoadEvent(String key, Object object) {
        this.key = key;
        this.object = object;
    }
}
