// Stands in for the maker's utility library (com.online.library): explains the permissions still missing in a
// dialog, then asks the system for them and reports each answer.
package com.online.library.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import world.example.app.R;

public class PermissionManager {
    private final Context context;
    private final List<PermissonItem> items = new ArrayList<>();

    private PermissionManager(Context context) {
        this.context = context;
    }

    public static PermissionManager getInstance(Context context) {
        return new PermissionManager(context);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public PermissionManager addPermission(PermissonItem item) {
        items.add(item);
        return this;
    }

    /** Granted ones are reported at once; with none missing the callback finishes without a dialog. */
    public void checkMutiPermission(final PermissionCallback callback) {
        final List<PermissonItem> missing = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            PermissonItem item = items.get(i);
            if (checkPermission(context, item.permission)) {
                callback.onGuaranteed(item.permission, i);
            } else {
                missing.add(item);
                names.append(item.permissionName).append('\n');
            }
        }
        if (missing.isEmpty()) {
            callback.onFinished();
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.lib_permission_title)
                .setMessage(names.toString().trim())
                .setPositiveButton(R.string.lib_permission_next, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ask(missing, callback);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onClosed();
                    }
                })
                .show();
    }

    private void ask(final List<PermissonItem> missing, final PermissionCallback callback) {
        String[] permissions = new String[missing.size()];
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = missing.get(i).permission;
        }
        PermissionActivity.request(context, permissions, new PermissionActivity.Result() {
            @Override
            public void onResult(Activity activity, String[] asked, int[] grantResults) {
                for (int i = 0; i < asked.length; i++) {
                    int position = items.indexOf(missing.get(i));
                    if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        callback.onGuaranteed(asked[i], position);
                    } else {
                        callback.onDenied(asked[i], position);
                    }
                }
                callback.onFinished();
            }
        });
    }
}
