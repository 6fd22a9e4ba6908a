package com.valrovex.miraijapanese.event;

/**
 * Event sent when in app purchase was started
 */
public class OnPurchaseStartedEvent {

    /**
     * Stored as given, with no null check or format check.
     */
    private String productSKU;

    public String getProductSKU() {
        return productSKU;
    }

    public OnPurchaseStartedEvent(String productSKU) {
        this.productSKU = productSKU;
    }
}
