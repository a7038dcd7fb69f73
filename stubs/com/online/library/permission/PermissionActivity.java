// Stands in for the maker's utility library (com.online.library): an invisible screen that asks the system for
// permissions and hands the answers to the waiting request (PermissionManager, PermissionUtils).
package com.online.library.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public class PermissionActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static Result pending;

    /** What the asking code does with the system's answers. */
    public interface Result {
        void onResult(Activity activity, String[] permissions, int[] grantResults);
    }

    public static void request(Context context, String[] permissions, Result result) {
        pending = result;
        Intent intent = new Intent(context, PermissionActivity.class).putExtra(EXTRA_PERMISSIONS, permissions);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Result result = pending;
        pending = null;
        if (result != null) {
            result.onResult(this, permissions, grantResults);
        }
        finish();
    }
}
