package com.valrovex.miraijapanese.util;

/** Test-only: sets the billing stand-in's store to paid, or back to unpaid with no purchases. */
public final class Billing {

    private Billing() {
    }

    public static void setPaid(boolean paid) {
        IabHelper.paid = paid;
        if (!paid) {
            IabHelper.purchases.clear();
        }
    }
}
