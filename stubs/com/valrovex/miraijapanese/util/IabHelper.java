// Stands in for the billing sample's IabHelper over Google Play billing: a local store with a fixed
// product list. Setup succeeds, queries answer the asked products and the purchases the store
// recorded, and a purchase is answered "canceled" unless test code has set paid, which
// nothing outside the tests does.
// Listeners are called on the main thread, after the call returns.
package com.valrovex.miraijapanese.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
    static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;

    /** The store's products: SKU and price in micros (USD). */
    private static final Object[][] PRODUCTS = {
            {"mj_subscription_1_month", 9990000L},
            {"mj_subscription_6_month", 49990000L},
            {"mj_subscription_1_year", 79990000L},
            {"mj_subscription_1_month_discount_50", 4990000L},
            {"mj_subscription_6_month_discount_50", 24990000L},
            {"mj_subscription_1_year_discount_50", 39990000L},
            {"mj_subscription_1_month_bigsale_50", 4990000L},
    };
    static final Map<String, Purchase> purchases = new HashMap<>();
    static boolean paid;

    private final Handler main = new Handler(Looper.getMainLooper());

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public static class IabAsyncInProgressException extends Exception {
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() { listener.onIabSetupFinished(new IabResult(RESULT_OK, "Setup successful.")); }
        });
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        queryInventoryAsync(false, null, null, listener);
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        final Inventory inventory = new Inventory();
        inventory.purchases.putAll(purchases);
        List<String> asked = new ArrayList<>();
        if (moreItemSkus != null) asked.addAll(moreItemSkus);
        if (moreSubsSkus != null) asked.addAll(moreSubsSkus);
        for (Object[] product : PRODUCTS) {
            if (querySkuDetails && asked.contains(product[0])) inventory.details.put((String) product[0], new SkuDetails((Long) product[1]));
        }
        main.post(new Runnable() {
            @Override
            public void run() { listener.onQueryInventoryFinished(new IabResult(RESULT_OK, "Inventory refresh successful."), inventory); }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, String itemType, List<String> oldSkus, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        final Purchase purchase = paid ? new Purchase(extraData) : null;
        if (paid) purchases.put(sku, purchase);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabPurchaseFinished(purchase != null ? new IabResult(RESULT_OK, "Success")
                        : new IabResult(RESULT_USER_CANCELED, "User canceled."), purchase);
            }
        });
    }

    /** The stand-in starts no purchase activity, so no result is its own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Drops the answers still pending, so none reaches a finished caller. */
    public void dispose() throws IabAsyncInProgressException {
        main.removeCallbacksAndMessages(null);
    }
}
