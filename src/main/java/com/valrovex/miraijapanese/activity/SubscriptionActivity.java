/*
 * Shows SubscribeNowFragment and links it to in-app billing through EventBus. onCreate fetches the
 * billing public key from Parse, builds an IabHelper with it, queries the six subscription SKUs
 * and posts their details in one OnLoadEvent. An OnPurchaseStartedEvent launches a subscription
 * purchase whose payload must match the current Parse user's objectId. Success is stored in
 * SubscriptionStatus, and outcomes are answered with an OnPurchaseFinishedEvent holding the SKU or
 * "cancel". The helper's results arrive through onActivityResult, and onDestroy disposes the
 * helper and unregisters from EventBus.
 */
package com.valrovex.miraijapanese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.valrovex.miraijapanese.R;
import com.valrovex.miraijapanese.SubscriptionStatus;
import com.valrovex.miraijapanese.event.OnLoadEvent;
import com.valrovex.miraijapanese.event.OnPurchaseFinishedEvent;
import com.valrovex.miraijapanese.event.OnPurchaseStartedEvent;
import com.valrovex.miraijapanese.fragment.SubscribeNowFragment;
import com.valrovex.miraijapanese.parseobject.Key;
import com.valrovex.miraijapanese.util.CommonHelper;
import com.valrovex.miraijapanese.util.IabHelper;
import com.valrovex.miraijapanese.util.IabResult;
import com.valrovex.miraijapanese.util.Inventory;
import com.valrovex.miraijapanese.util.Purchase;
import com.valrovex.miraijapanese.util.SkuDetails;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts SubscribeNowFragment and joins it to billing: posts the six tier prices as one
 * OnLoadEvent, turns OnPurchaseStartedEvent into a purchase flow and answers with
 * OnPurchaseFinishedEvent carrying the SKU, or "cancel".
 */
public class SubscriptionActivity extends AppCompatActivity {

    /**
     * Ties the purchase flow's result to onActivityResult, where IabHelper matches it.
     */
    private static final int REQUEST_PURCHASE_CODE = 10001;

    /**
     * Full-price tiers first, then their discounted SKUs, the order SubscribeNowFragment reads.
     */
    private static final List<String> SKUS = Arrays.asList(
            SubscriptionStatus.SKU_SUBSCRIPTION_1_MONTH,
            SubscriptionStatus.SKU_SUBSCRIPTION_6_MONTH,
            SubscriptionStatus.SKU_SUBSCRIPTION_1_YEAR,
            SubscriptionStatus.SKU_SUBSCRIPTION_1_MONTH_DISCOUNT,
            SubscriptionStatus.SKU_SUBSCRIPTION_6_MONTH_DISCOUNT,
            SubscriptionStatus.SKU_SUBSCRIPTION_1_YEAR_DISCOUNT);

    /**
     * Null until the Parse key has arrived and setup has started, and again after onDestroy; the
     * billing callbacks return early when it is null.
     */
    private IabHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        EventBus.getDefault().register(this);

        CommonHelper.changeFragment(getFragmentManager(), SubscribeNowFragment.newInstance(),
                R.id.subscription_container, true, false);

        loadPrices();
    }

    private void loadPrices() {
        // The first Key found supplies the billing public key, so the query must return at least
        // one; on a Parse error no helper is made and no prices are posted.
        Key.getPublicKeyAsync(new FindCallback<Key>() {
            @Override
            public void done(List<Key> list, ParseException e) {
                if (e == null) {
                    mHelper = new IabHelper(SubscriptionActivity.this, list.get(0).getStringValue());
                    mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                        public void onIabSetupFinished(IabResult result) {
                            // The null check covers the activity having been destroyed while setup
                            // ran.
                            if (!result.isSuccess() || mHelper == null)
                                return;
                            try {
                                // true asks for SKU details, which the listener reads back for
                                // each of the six SKUs.
                                mHelper.queryInventoryAsync(true, null, SKUS,
                                        new IabHelper.QueryInventoryFinishedListener() {
                                            @Override
                                            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                                                if (mHelper == null || result.isFailure())
                                                    return;
                                                List<SkuDetails> skuDetailsList = new ArrayList<>();
                                                // Entries follow SKUS order, so indexes 0 to 2 hold
                                                // the full-price tiers and 3 to 5 their discounted
                                                // SKUs.
                                                for (String sku : SKUS) {
                                                    skuDetailsList.add(inv.getSkuDetails(sku));
                                                }
                                                // One event tagged "prices" carries all six entries.
                                                EventBus.getDefault().post(new OnLoadEvent("prices", skuDetailsList));
                                            }
                                        });
                            } catch (IabHelper.IabAsyncInProgressException asyncException) {
                                asyncException.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts the subscription flow for the tapped tier. The current user's objectId is sent as
     * developer payload and must come back unchanged for the purchase to be accepted.
     */
    @Subscribe
    public void onPurchaseStarted(OnPurchaseStartedEvent event) {
        // With no helper yet, the tap is answered with "cancel" so the subscriber still gets a
        // result.
        if (mHelper == null) {
            EventBus.getDefault().post(new OnPurchaseFinishedEvent("cancel"));
            return;
        }
        final String sku = event.getProductSKU();
        try {
            // "subs" requests a subscription purchase; the final argument is the developer payload
            // checked in the listener.
            mHelper.launchPurchaseFlow(this, sku, "subs", null, REQUEST_PURCHASE_CODE,
                    new IabHelper.OnIabPurchaseFinishedListener() {
                        @Override
                        public void onIabPurchaseFinished(IabResult result, Purchase info) {
                            if (mHelper == null)
                                return;

                            if (result.isFailure()) {
                                Log.e("Purchase Failed", result.toString());
                                EventBus.getDefault().post(new OnPurchaseFinishedEvent("cancel"));
                            } else if (!ParseUser.getCurrentUser().getObjectId().equals(info.getDeveloperPayload())) {
                                Log.e("Purchase Failed", "Payload not match");
                                EventBus.getDefault().post(new OnPurchaseFinishedEvent("cancel"));
                            } else {
                                // SubscriptionStatus is updated before the event is posted, so
                                // subscribers reading it see the new tier.
                                SubscriptionStatus.getInstance().setSubscribed(true);
                                SubscriptionStatus.getInstance().setSelectedSubscriptionSKU(sku);
                                EventBus.getDefault().post(new OnPurchaseFinishedEvent(sku));
                            }
                        }
                    }, ParseUser.getCurrentUser().getObjectId());
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
            // Another billing operation already running also ends this attempt as "cancel".
            EventBus.getDefault().post(new OnPurchaseFinishedEvent("cancel"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // IabHelper sees the result first; results it does not consume, and every result before
        // setup, go to the superclass.
        if (mHelper == null || !mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // dispose can throw while an async operation runs; the exception is printed and mHelper is
        // still cleared, so pending callbacks return early.
        if (mHelper != null)
            try {
                mHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        mHelper = null;

        EventBus.getDefault().unregister(this);
    }
}
