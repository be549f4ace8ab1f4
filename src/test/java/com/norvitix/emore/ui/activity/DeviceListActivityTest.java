/*
 * Checks that picking a device in DeviceListActivity changes the source the server records for
 * later posts. The stub server gets two devices for alice, and the list opens as a fragment in
 * DefaultFragmentActivity. Each row's state text is read through ListPages. After the second row
 * is tapped, a post published through the status API must carry that device as its source.
 */
package com.norvitix.emore.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.SignedIn;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.ui.ListPages;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    private static String state(View page, int position) {
        // ListPages.item lays the list out before taking the holder, so the p_ state text is read
        // from a bound row.
        return ((TextView) ListPages.item(page, position).itemView.findViewById(R.id.p_)).getText().toString();
    }

    @Test
    public void aDevicePickedIsSentWithTheNextRequest() throws Exception {
        signedIn.server.addDevice("alice", "Phone A");
        signedIn.server.addDevice("alice", "Phone B");

        // The display settings open the list as "选择来源".
        DefaultFragmentActivity host = Robolectric.buildActivity(DefaultFragmentActivity.class, DefaultFragmentActivity.newIntent(
                signedIn.app, "选择来源", DeviceListActivity.class)).setup().get();
        final DeviceListActivity page = (DeviceListActivity) host.getSupportFragmentManager().findFragmentById(R.id.ac);
        // Waiting for the row at position 1 means both devices have loaded.
        SignedIn.await(() -> ListPages.item(page.getView(), 1) != null);
        // The first device starts as the one in use.
        assertEquals("使用中", state(page.getView(), 0));

        // Tapping row 1 moves the in-use text to it and turns row 0 back to the plain label.
        ListPages.tap(page.getView(), 1);
        assertEquals("使用", state(page.getView(), 0));
        assertEquals("使用中", state(page.getView(), 1));

        // The post goes out through the app's own status API, so its source shows which device the
        // app now sends.
        Status sent = signedIn.component().statusApi().publishStatus(false, "from the new phone", null, null, 0, null).blockingFirst();
        assertEquals("Phone B", sent.getSource());
    }
}
