package com.norvitix.emore.ui.activity;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.billing.BillingManager;
import com.norvitix.emore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoogleDonateActivityTest {

    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void theDonateButtonStartsAPurchaseThatIsLeftUnpaid() {
        // The settings root opens the page with a plain intent.
        GoogleDonateActivity activity = Robolectric.setupActivity(GoogleDonateActivity.class);
        activity.findViewById(R.id.az).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("purchase flow inapp emore_google_donate: not paid"), log("BillingClient"));
        assertTrue(log("GoogleDonateActivity").isEmpty());
    }

    @Test
    public void aPaidDonationIsConsumedAndOtherPurchasesAreLeft() throws Exception {
        GoogleDonateActivity activity = Robolectric.setupActivity(GoogleDonateActivity.class);
        // Paid by the test alone: the store's answer as it would come for a paid flow.
        Field billing = GoogleDonateActivity.class.getDeclaredField("billing");
        billing.setAccessible(true);
        ((BillingManager) billing.get(activity)).onPurchasesUpdated(BillingClient.BillingResponse.OK, Arrays.asList(
                new Purchase("{\"productId\":\"other\",\"purchaseToken\":\"t1\"}", ""),
                new Purchase("{\"productId\":\"emore_google_donate\",\"purchaseToken\":\"t2\"}", ""),
                new Purchase("{\"productId\":\"emore_google_donate\",\"purchaseToken\":\"t3\"}", "")));

        assertEquals(Arrays.asList("consume t2: not owned"), log("BillingClient"));
    }
}
