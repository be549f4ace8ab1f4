/*
 * Stand-in for PurchasesUpdatedListener of the Google Play Billing Library 1.x (see BillingClient).
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
