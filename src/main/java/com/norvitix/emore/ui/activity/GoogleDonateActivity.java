/*
 * Offers a Google Play in-app donation on top of the DonatedActivity screen. A tap on R.id.az
 * starts the purchase flow for the "emore_google_donate" item through BillingManager. When
 * purchases are reported, the listener consumes the matching one by its token. The manager is
 * created in onCreate and released in onDestroy.
 */
package com.norvitix.emore.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.norvitix.emore.R;
import com.norvitix.lib.util.Logger;
import com.google.billing.BillingManager;

import java.util.List;

public class GoogleDonateActivity extends DonatedActivity {

    /**
     * Created once in onCreate. The purchase listener and the click handler both use it, so clicks
     * rely on onCreate having run.
     */
    private BillingManager billing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_);

        ButterKnife.bind(this);

        billing = new BillingManager(this, new BillingManager.BillingUpdatesListener() {
            @Override
            public void onSetupFinished() {

            }

            @Override
            public void onBillingError(String message, int responseCode) {

            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchaseList) {
                Logger.info("GoogleDonateActivity", "onPurchasesUpdated "+ purchaseList);
                // A null list means nothing to handle, so the update is ignored.
                if (purchaseList != null) {
                    // Only the first purchase whose getSku() equals the id passed to
                    // initiatePurchaseFlow is consumed. The method returns right after, so later
                    // matches in the same list are left alone.
                    for (Purchase purchase : purchaseList) {
                        if (!purchase.getSku().equals("emore_google_donate")) {
                            continue;
                        }
                        Log.d("GoogleDonateActivity", "Purchase is gas. Starting gas consumption.");
                        // Consuming the in-app purchase lets the same item be bought again for a
                        // later donation.
                        billing.consumeAsync(purchase.getPurchaseToken());
                        return;
                    }

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy where onCreate never assigned the manager.
        if (billing != null) {
            billing.destroy();
        }
    }

    @Override
    @OnClick
    public void onViewClicked(View view) {
        // The parent's click handling runs first; only R.id.az is handled here and every other id
        // falls through.
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.az:
                billing.initiatePurchaseFlow("emore_google_donate", BillingClient.SkuType.INAPP);
                break;
            default:
                break;
        }
    }
}
