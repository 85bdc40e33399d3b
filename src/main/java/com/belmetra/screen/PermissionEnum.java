package com.belmetra.screen;

import android.Manifest;

/**
 * The runtime permissions the app checks; toString() gives the manifest permission name.
 */
public enum PermissionEnum {

    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE);

    private final String permission;

    /**
     * toString returns this name, e.g. android.permission.READ_PHONE_STATE.
     */
    PermissionEnum(String permission) {
        this.permission = permission;
    }

    @Override
    public String toString() {
        return permission;
    }
}
