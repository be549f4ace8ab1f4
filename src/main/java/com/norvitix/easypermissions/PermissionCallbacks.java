package com.norvitix.easypermissions;

import java.util.List;

/**
 * Told how a request for permissions ended.
 */
public interface PermissionCallbacks {

    void onPermissionsGranted(int requestCode, List<String> perms);

    void onPermissionsDenied(int requestCode, List<String> perms);

    /** Some were denied with "don't ask again", so only the system settings can grant them. */
    void onPermissionsPermanentlyDenied(int requestCode, List<String> perms);
}
