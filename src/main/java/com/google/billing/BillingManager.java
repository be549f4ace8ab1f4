/*
 * Wraps a Play Billing client tied to one activity. The constructor starts the connection and
 * reports setup success or failure to the listener. Purchase flows and consumption report their
 * non-OK codes through the same listener. Purchase results arrive in onPurchasesUpdated because
 * this object is registered as the client's purchases listener. destroy ends the connection.
 */
package com.google.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * The app's side of the store's billing: connects when made, starts purchase flows, consumes
 * purchases, and tells its listener of the purchases made and of errors. A flow the user leaves
 * unpaid ends quietly.
 */
public class BillingManager implements PurchasesUpdatedListener {

    public interface BillingUpdatesListener {

        void onSetupFinished();

        /**
         * responseCode is the client's BillingResponse value that caused the error.
         */
        void onBillingError(String message, int responseCode);

        void onPurchasesUpdated(List<Purchase> purchaseList);
    }

    private final Activity activity;
    private final BillingUpdatesListener listener;
    private final BillingClient billingClient;

    public BillingManager(Activity activity, final BillingUpdatesListener listener) {
        this.activity = activity;
        this.listener = listener;
        // setListener(this) routes every purchase result to onPurchasesUpdated below.
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingResponse.OK) {
                    listener.onSetupFinished();
                } else {
                    listener.onBillingError("billing setup failed", responseCode);
                }
            }

            // A lost connection is neither reported nor reconnected here.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void initiatePurchaseFlow(String skuId, String skuType) {
        // Only the launch itself is checked here; the purchase outcome comes later through
        // onPurchasesUpdated.
        int responseCode = billingClient.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setSku(skuId).setType(skuType).build());
        if (responseCode != BillingResponse.OK) {
            listener.onBillingError("purchase flow failed", responseCode);
        }
    }

    /**
     * Uses the purchase up, so that it can be bought again.
     */
    public void consumeAsync(String purchaseToken) {
        billingClient.consumeAsync(purchaseToken, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {
                // On OK nothing is reported; the caller hears back only when consumption fails.
                if (responseCode != BillingResponse.OK) {
                    listener.onBillingError("consume failed", responseCode);
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == BillingResponse.OK) {
            listener.onPurchasesUpdated(purchases);
        } else if (responseCode != BillingResponse.USER_CANCELED) {
            listener.onBillingError("purchase failed", responseCode);
        }
    }

    public void destroy() {
        // The client is not reconnected afterwards, so this manager should not be used again.
        billingClient.endConnection();
    }
}
