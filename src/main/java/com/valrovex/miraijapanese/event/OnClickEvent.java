package com.valrovex.miraijapanese.event;

/**
 * Click event carrying the clicked view's resource id and an attached object
 */
public class OnClickEvent {

    /**
     * Handlers tell clicks apart by this id; the object may be of any type and may be null.
     */
    private int viewResId;
    private Object object;

    public OnClickEvent(int viewResId, Object object) {
        this.viewResId = viewResId;
        this.object = object;
    }

    public int getViewResId() {
        return viewResId;
    }

    public Object getObject() {
        return object;
    }
}
