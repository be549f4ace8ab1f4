/*
 * Stand-in for BillingClientStateListener of the Google Play Billing Library 1.x (see BillingClient).
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
