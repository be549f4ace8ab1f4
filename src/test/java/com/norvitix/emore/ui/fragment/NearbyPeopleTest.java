/*
 * Checks that the nearby-people card list, hosted in DefaultFragmentActivity, lists users around
 * the device's last known GPS fix, nearest first. The test seeds posts with coordinates through
 * DiscoverRoutes and grants the location and storage permissions. It then plants a fix in
 * Robolectric's shadow LocationManager, opens the list and reads the names from its rows.
 */
package com.norvitix.emore.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.norvitix.emore.R;
import com.norvitix.emore.SignedIn;
import com.norvitix.emore.ui.ListPages;
import com.norvitix.emore.ui.fragment.cards.CardListFragment;
import com.norvitix.emore.ui.activity.DefaultFragmentActivity;
import com.norvitix.stubserver.DiscoverRoutes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * People nearby, as the trends page opens them, at the place the device's location service gives.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyPeopleTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    private static String name(CardListFragment people, int position) {
        return ((TextView) ListPages.item(people.getView(), position).itemView.findViewById(R.id.pl)).getText().toString();
    }

    @Test
    public void nearbyPeopleListsTheUsersNearThePlaceNearestFirst() throws Exception {
        // With the device at 30.5, 120.5, next is 0.001 degrees off on each axis, near 0.02 and
        // far 0.5; the expected count of two leaves far out.
        DiscoverRoutes.postAt(signedIn.server, "far", "hello from far", 31.0, 120.0);
        DiscoverRoutes.postAt(signedIn.server, "near", "hello from the street", 30.52, 120.52);
        DiscoverRoutes.postAt(signedIn.server, "next", "hello from next door", 30.501, 120.501);
        // Permissions are granted before the activity is built so they are already in place when
        // the screen starts.
        shadowOf(signedIn.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        LocationManager locations = (LocationManager) signedIn.app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.5);
        here.setLongitude(120.5);
        // The GPS provider is enabled and given a last known location, so the app has this fix to
        // read.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        DefaultFragmentActivity host = Robolectric.buildActivity(DefaultFragmentActivity.class,
                DefaultFragmentActivity.newIntent(signedIn.app, "附近的人", CardListFragment.class)).setup().get();
        final CardListFragment people = (CardListFragment) host.getSupportFragmentManager().getFragments().get(0);
        SignedIn.await(() -> people.dataHolder.getItemCount() == 2);
        // next, about 0.0014 degrees away, comes before near, about 0.028 degrees away.
        assertEquals("next", name(people, 0));
        assertEquals("near", name(people, 1));
    }
}
