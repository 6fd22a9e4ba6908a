/*
 * Keeps the app's subscription state in a single lazily created instance, along with the product
 * SKU strings for each plan and the SKU last selected; getInstance also logs the current flag.
 */
package com.valrovex.miraijapanese;

import android.util.Log;

public class SubscriptionStatus {

    private static SubscriptionStatus ourInstance = null;

    private SubscriptionStatus() {
        Log.i("Subscription Status", "Instance created");
    }

    public static SubscriptionStatus getInstance() {
        if (ourInstance == null) {
            ourInstance = new SubscriptionStatus();
        }
        Log.i("Subscription Status", String.valueOf(isSubscribed));
        return ourInstance;
    }

    /**
     * The field is static, so every instance shares the flag, and it starts false on each process
     * launch until setSubscribed is called.
     */
    private static boolean isSubscribed = false;

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    /**
     * There are one-month, six-month and one-year plans, each with a discounted variant; the
     * one-month plan also has a big-sale variant.
     */
    public static final String SKU_SUBSCRIPTION_1_MONTH_BIG_SALE = "mj_subscription_1_month_bigsale_50";
    public static final String SKU_SUBSCRIPTION_1_MONTH_DISCOUNT = "mj_subscription_1_month_discount_50";
    public static final String SKU_SUBSCRIPTION_1_MONTH = "mj_subscription_1_month";
    public static final String SKU_SUBSCRIPTION_6_MONTH_DISCOUNT = "mj_subscription_6_month_discount_50";
    public static final String SKU_SUBSCRIPTION_6_MONTH = "mj_subscription_6_month";
    public static final String SKU_SUBSCRIPTION_1_YEAR_DISCOUNT = "mj_subscription_1_year_discount_50";
    public static final String SKU_SUBSCRIPTION_1_YEAR = "mj_subscription_1_year";

    /**
     * It starts empty, so callers get an empty string rather than null until a SKU is set.
     */
    private String mSelectedSubscriptionSKU = "";


    public String getSelectedSubscriptionSKU() {
        return mSelectedSubscriptionSKU;
    }

    public void setSelectedSubscriptionSKU(String selectedSubscriptionSKU) {
        this.mSelectedSubscriptionSKU = selectedSubscriptionSKU;
    }
}
