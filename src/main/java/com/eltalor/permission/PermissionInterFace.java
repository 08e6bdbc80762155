/*
 * Callback contract: one call for all granted, one to request permissions.
 */
package com.eltalor.permission;

public interface PermissionInterFace {
    public abstract void isPermissionsAble();
    public abstract void requestPermissions(final String[] permissions, final int code);
}
