/*
 * Gives both callbacks empty bodies, so subclasses override only what they need.
 */
package com.eltalor.permission;

public  abstract class ReqPermissionInterFace implements   PermissionInterFace{
    @Override
    public void isPermissionsAble() {

    }

    @Override
    public void requestPermissions(String[] permissions, int code) {

    }
}
