// Stands in for the billing sample's Purchase: a product bought in the stand-in store.
package com.valrovex.miraijapanese.util;

public class Purchase {
    private final String developerPayload;

    Purchase(String developerPayload) { this.developerPayload = developerPayload; }

    public String getDeveloperPayload() { return developerPayload; }
}
