/*
 * Stand-in for ConsumeResponseListener of the Google Play Billing Library 1.x (see BillingClient).
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    void onConsumeResponse(int responseCode, String purchaseToken);
}
