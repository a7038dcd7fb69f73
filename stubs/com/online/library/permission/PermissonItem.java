// Stands in for the maker's utility library (com.online.library): one permission to ask for, with the name and
// icon shown when explaining it.
package com.online.library.permission;

public class PermissonItem {
    public final String permission;
    public final String permissionName;
    public final int permissionIconRes;

    public PermissonItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
        this.permissionName = permissionName;
        this.permissionIconRes = permissionIconRes;
    }
}
