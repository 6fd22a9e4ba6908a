// Stands in for the billing sample's SkuDetails: a product of the stand-in store and its price.
package com.valrovex.miraijapanese.util;

import java.util.Locale;

public class SkuDetails {
    private final long priceMicros;

    SkuDetails(long priceMicros) { this.priceMicros = priceMicros; }

    public String getPrice() { return String.format(Locale.US, "$%.2f", priceMicros / 1e6); }

    public long getPriceAmountMicros() { return priceMicros; }

    public String getPriceCurrencyCode() { return "USD"; }
}
