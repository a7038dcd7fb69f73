// Stands in for the maker's utility library (com.online.library): answers of PermissionManager.checkMutiPermission.
package com.online.library.permission;

public interface PermissionCallback {
    /** The user closed the explanation without going on. */
    void onClosed();

    void onDenied(String permission, int position);

    void onGuaranteed(String permission, int position);

    /** All permissions were asked. */
    void onFinished();
}
