/*
 * Checks GoogleDonateActivity's donation flow by swapping its BillingManager for one that logs
 * calls into seen. The open helper builds the activity, then reads through reflection the private
 * billing field and the listener the page gave its manager. It destroys that manager and installs
 * a subclass whose listener forwards events to the page and whose purchase and consume calls log
 * before calling through. Tests then press the donate button or feed purchases to
 * onPurchasesUpdated, and compare seen with the expected call order.
 */
package com.norvitix.emore.ui.activity;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.billing.BillingManager;
import com.norvitix.emore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoogleDonateActivityTest {

    /** What the page asks of its billing manager, and what the manager tells the page. */
    private final List<String> seen = new ArrayList<>();

    /** Opens the page, as the settings root does, with its billing manager watched. */
    private GoogleDonateActivity open() throws Exception {
        GoogleDonateActivity activity = Robolectric.setupActivity(GoogleDonateActivity.class);
        // Reflection reaches the activity's private billing field and BillingManager's listener
        // field, so renaming either makes the test fail with NoSuchFieldException.
        Field billing = GoogleDonateActivity.class.getDeclaredField("billing");
        billing.setAccessible(true);
        Field listener = BillingManager.class.getDeclaredField("listener");
        listener.setAccessible(true);
        // The page's own listener is kept so the wrapper can pass every event on and the activity
        // still reacts as it normally would.
        final BillingManager.BillingUpdatesListener page =
                (BillingManager.BillingUpdatesListener) listener.get(billing.get(activity));
        ((BillingManager) billing.get(activity)).destroy();
        billing.set(activity, new BillingManager(activity, new BillingManager.BillingUpdatesListener() {
            @Override
            public void onSetupFinished() {
                page.onSetupFinished();
            }

            @Override
            public void onBillingError(String message, int responseCode) {
                seen.add("error " + message);
                page.onBillingError(message, responseCode);
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchaseList) {
                seen.add("purchases " + purchaseList.size());
                page.onPurchasesUpdated(purchaseList);
            }
        }) {
            @Override
            public void initiatePurchaseFlow(String skuId, String skuType) {
                seen.add("flow " + skuType + " " + skuId);
                super.initiatePurchaseFlow(skuId, skuType);
            }

            @Override
            public void consumeAsync(String purchaseToken) {
                seen.add("consume " + purchaseToken);
                super.consumeAsync(purchaseToken);
            }
        });
        // Idling the main looper runs what the new manager posted during setup before the test
        // acts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theDonateButtonStartsAPurchaseThatIsLeftUnpaid() throws Exception {
        GoogleDonateActivity activity = open();
        // az is the donate button; idling afterwards lets the purchase flow call run.
        activity.findViewById(R.id.az).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The flow starts for the donation; unpaid, nothing comes back and nothing is stored.
        assertEquals(Arrays.asList("flow inapp emore_google_donate"), seen);
        // An unpaid flow leaves the default preferences empty.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getAll().isEmpty());
    }

    @Test
    public void aPaidDonationIsConsumedAndOtherPurchasesAreLeft() throws Exception {
        GoogleDonateActivity activity = open();
        // The same private field is reached again, to feed purchases straight into the installed
        // manager.
        Field billing = GoogleDonateActivity.class.getDeclaredField("billing");
        billing.setAccessible(true);
        // Paid by the test alone: the store's answer as it would come for a paid flow.
        ((BillingManager) billing.get(activity)).onPurchasesUpdated(BillingClient.BillingResponse.OK, Arrays.asList(
                new Purchase("{\"productId\":\"other\",\"purchaseToken\":\"t1\"}", ""),
                new Purchase("{\"productId\":\"emore_google_donate\",\"purchaseToken\":\"t2\"}", ""),
                new Purchase("{\"productId\":\"emore_google_donate\",\"purchaseToken\":\"t3\"}", "")));
        // Of the three purchases only t2 reaches consumeAsync: the other product is left
        // untouched, and t3 is not consumed in this run even though its product id matches.
        shadowOf(Looper.getMainLooper()).idle();

        // The stand-in owns nothing, so the consumption it is asked for fails.
        assertEquals(Arrays.asList("purchases 3", "consume t2", "error consume failed"), seen);
    }
}
