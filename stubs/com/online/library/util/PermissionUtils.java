// Stands in for the maker's utility library (com.online.library): asks for permissions (or whole permission
// groups) and reports the granted and the denied ones.
package com.online.library.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.online.library.permission.PermissionActivity;
import com.online.library.permission.PermissionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionUtils {
    private final List<String> permissions = new ArrayList<>();
    private FullCallback callback;

    private PermissionUtils(String... permissionsOrGroups) {
        for (String p : permissionsOrGroups) {
            permissions.addAll(expand(p));
        }
    }

    public static PermissionUtils permission(String... permissionsOrGroups) {
        return new PermissionUtils(permissionsOrGroups);
    }

    private static List<String> expand(String permissionOrGroup) {
        switch (permissionOrGroup) {
            case "android.permission-group.CAMERA":
                return Arrays.asList(Manifest.permission.CAMERA);
            case "android.permission-group.MICROPHONE":
                return Arrays.asList(Manifest.permission.RECORD_AUDIO);
            case "android.permission-group.STORAGE":
                return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            case "android.permission-group.LOCATION":
                return Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            default:
                return Arrays.asList(permissionOrGroup);
        }
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        final List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!PermissionManager.checkPermission(Utils.getApp(), p)) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions));
            return;
        }
        Activity top = ActivityUtils.getTopActivity();
        PermissionActivity.request(top != null ? top : Utils.getApp(), missing.toArray(new String[0]), new PermissionActivity.Result() {
            @Override
            public void onResult(Activity activity, String[] asked, int[] grantResults) {
                List<String> granted = new ArrayList<>(permissions);
                List<String> denied = new ArrayList<>();
                List<String> deniedForever = new ArrayList<>();
                for (int i = 0; i < asked.length; i++) {
                    if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        granted.remove(asked[i]);
                        denied.add(asked[i]);
                        if (!activity.shouldShowRequestPermissionRationale(asked[i])) {
                            deniedForever.add(asked[i]);
                        }
                    }
                }
                if (denied.isEmpty()) {
                    callback.onGranted(granted);
                } else {
                    callback.onDenied(deniedForever, denied);
                }
            }
        });
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }
}
