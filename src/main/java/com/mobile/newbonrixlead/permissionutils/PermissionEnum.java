package com.mobile.newbonrixlead.permissionutils;

import android.Manifest;

/**
 * The runtime permissions the app asks for; toString() gives the manifest permission name.
 */
public enum PermissionEnum {

    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE),
    CALL_PHONE(Manifest.permission.CALL_PHONE),
    READ_CONTACTS(Manifest.permission.READ_CONTACTS),
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
    SEND_SMS(Manifest.permission.SEND_SMS),
    READ_CALL_LOG(Manifest.permission.READ_CALL_LOG);

    private final String permission;

    PermissionEnum(String permission) {
        this.permission = permission;
    }

    @Override
    public String toString() {
        return permission;
    }
}
