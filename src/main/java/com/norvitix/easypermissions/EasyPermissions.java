/*
 * Checks runtime permissions and asks for missing ones through a headless Asker fragment. A
 * request adds the Asker, tagged by request code, to the activity's or parent fragment's manager.
 * The Asker calls the framework request in onCreate, sorts the answer into granted, denied or
 * permanently denied, and then removes itself. The callbacks live only in the Asker's field, so a
 * recreated Asker has none and removes itself without asking.
 */
package com.norvitix.easypermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks runtime permissions and asks for missing ones; the answer goes to the callbacks given
 * with the request, through a fragment without a view that asks in the screen's place.
 */
public class EasyPermissions {

    /**
     * Returns true for an empty perms; one missing grant is enough to return false.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(FragmentActivity activity, int requestCode, PermissionCallbacks callbacks, String... perms) {
        request(activity.getSupportFragmentManager(), requestCode, callbacks, perms);
    }

    public static void requestPermissions(Fragment fragment, int requestCode, PermissionCallbacks callbacks, String... perms) {
        // The child manager keeps the Asker under the calling fragment's lifecycle.
        request(fragment.getChildFragmentManager(), requestCode, callbacks, perms);
    }

    private static void request(FragmentManager manager, int requestCode, PermissionCallbacks callbacks, String... perms) {
        Asker asker = new Asker();
        asker.callbacks = callbacks;
        Bundle args = new Bundle();
        args.putInt("code", requestCode);
        args.putStringArray("perms", perms);
        asker.setArguments(args);
        // commitAllowingStateLoss lets a request go through even after the host's state has been
        // saved.
        manager.beginTransaction().add(asker, "permissions" + requestCode).commitAllowingStateLoss();
    }

    /** Asks once it is added and hands the answer on. */
    public static class Asker extends Fragment {

        /**
         * Not kept in the saved state, so it is null after recreation.
         */
        PermissionCallbacks callbacks;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callbacks == null) {
                // Recreated without its callbacks: nobody waits for the answer any more.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (savedInstanceState == null) {
                // Code and permissions come from the arguments, which survive recreation, unlike
                // callbacks.
                requestPermissions(getArguments().getStringArray("perms"), getArguments().getInt("code"));
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean permanently = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                    // A denial counts as permanent when the system no longer offers a rationale
                    // for that permission.
                    permanently |= !shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            // An empty result counts as denied, not granted: the lists stay empty and
            // onPermissionsDenied is called.
            if (permissions.length > 0 && denied.isEmpty()) {
                callbacks.onPermissionsGranted(requestCode, granted);
            } else if (permanently) {
                callbacks.onPermissionsPermanentlyDenied(requestCode, denied);
            } else {
                callbacks.onPermissionsDenied(requestCode, denied);
            }
            // The Asker removes itself after every answer, whichever callback ran.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
