package com.dalvovex.ir_sgh.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Checks a set of runtime permissions at once.
 */
public class PermissionHelper {

    private static final int REQUEST_MULTIPLE_PERMISSIONS = 100;

    /**
     * Calls onSuccess when every permission is already granted. Otherwise the missing ones are
     * requested through the activity, when the context is one, and onError is called; the caller
     * acts on a later try, once the user has answered.
     */
    public static void grantMultiplePermissions(Context context, ArrayList<String> permissions, PermissionInterface permissionInterface) {
        ArrayList<String> missingPermissions = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        if (missingPermissions.isEmpty()) {
            permissionInterface.onSuccess();
            return;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missingPermissions.toArray(new String[0]), REQUEST_MULTIPLE_PERMISSIONS);
        }
        permissionInterface.onError();
    }

    public interface PermissionInterface {
        void onSuccess();

        void onError();
    }
}
