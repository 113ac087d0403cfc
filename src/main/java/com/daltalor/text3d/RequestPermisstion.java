/*
 * Checks and requests external-storage read and write permissions on behalf of one activity. Each
 * check asks ContextCompat.checkSelfPermission, writes the outcome into the static granted flag
 * and returns it, so the flag is shared by all instances. sendRequest asks for both permissions in
 * one system dialog. The user's answer goes to the activity's onRequestPermissionsResult with the
 * caller's request code, not to this class.
 */
package com.daltalor.text3d;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class RequestPermisstion {
    Activity activity;
    Context mContext;

    /**
     * Static, so any check on any instance overwrites it; it holds only the most recent check's
     * outcome.
     */
    public static boolean granted;

    public RequestPermisstion(Activity activity) {
        this.activity = activity;
        mContext = activity;
    }

    public boolean checkPermissionForReadExStorage() {

        int result = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            granted = true;
            return true;
        }
        granted = false;
        return false;
    }

    public boolean checkPermissionForWriteExStorage() {

        int result = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            granted = true;
            return true;
        }
        granted = false;
        return false;
    }

    /**
     * After this runs, granted reflects only the read-storage check, because that one runs second.
     */
    public void checkPermisstion() {
        checkPermissionForWriteExStorage();
        checkPermissionForReadExStorage();
    }

    /**
     * The code comes back unchanged in the activity's onRequestPermissionsResult, letting it match
     * this request.
     */
    public void sendRequest(int PERMISSION_REQUEST_CODE) {
        ActivityCompat.requestPermissions(activity, new String[]{
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,},
                PERMISSION_REQUEST_CODE);

    }
}
