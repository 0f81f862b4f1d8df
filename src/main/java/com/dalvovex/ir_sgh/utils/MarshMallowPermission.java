/*
 * Wraps runtime checks and requests for the calendar read and write permissions against one
 * Activity. Requests are asynchronous, and their results reach that activity's permission-result
 * callback tagged with request code 1 (read) or 2 (write).
 */
package com.dalvovex.ir_sgh.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class MarshMallowPermission {

    /**
     * The request codes are static but not final, so changing them at run time would change the
     * codes callers must match in the result callback.
     */
    public static int READ_CALENDER = 1;
    public static int WRITE_CALENDER = 2;
    Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissionReadCalender() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    public boolean checkPermissionForWriteCalender() {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Each successful write check also passes false to Utils.setPermmission for this
            // activity, before returning true.
            Utils.setPermmission(activity, false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns before the user answers; the grant or denial arrives later in the activity's
     * callback with code READ_CALENDER.
     */
    public void requestPermissionForReadCalender() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALENDAR)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CALENDAR}, READ_CALENDER);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CALENDAR}, READ_CALENDER);
        }
    }

    public void requestPermissionForWriteCalender() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_CALENDAR)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_CALENDAR}, WRITE_CALENDER);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_CALENDAR}, WRITE_CALENDER);
        }
    }
}
