/*
 * Checks and requests Android runtime permissions for an Activity. Each public request method
 * passes a fixed group of permissions and a request code to one private helper. The helper asks
 * the system only when the first permission in the array is not yet granted, and the result comes
 * back through the Activity's own permission-result callback with that request code.
 */
package com.rensatec.mobile.pt.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionUtils {

    public static boolean hasPermission(Activity activity, String permission){
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public interface PermissionCallback{
    }

    private static void requestPermissions(Activity activity, String[] permissions, int requestCode, PermissionCallback callback){
        // Only permissions[0] is checked. For the location and storage pairs, the request is made
        // only when the first of the two is missing, and an empty array would throw here.
        if (activity.checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED){
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public static void requestCameraPermission(Activity activity){
        requestPermissions(activity,
                new String[]{Manifest.permission.CAMERA},
                13,
                null);
    }

    public static void requestLocationPermission(Activity activity){
        requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION},
                12,
                null);
    }

    public static void requestStoragePermission(Activity activity){
        requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                14,
                null);
    }

    public static void requestContactsPermission(Activity activity){
        requestPermissions(activity,
                new String[]{Manifest.permission.READ_CONTACTS},
                16,
                null);
    }

}
