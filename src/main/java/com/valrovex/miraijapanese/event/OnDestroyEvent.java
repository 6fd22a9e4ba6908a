package com.valrovex.miraijapanese.event;

/**
 * Destroy event carrying an object and the key it is identified by
 */
public class OnDestroyEvent {

    private Object mObject;
    private String mKey;

    /**
     * Neither value is checked. The setters let a receiver change the object or key after the
     * event is created.
     */
    public OnDestroyEvent(Object object, String key) {
        mObject = object;
        mKey = key;
    }

    public Object getmObject() {
        return mObject;
    }

    public void setmObject(Object mObject) {
        this.mObject = mObject;
    }

    public String getmKey() {
        return mKey;
    }

    public void setmKey(String mKey) {
        this.mKey = mKey;
    }
}
