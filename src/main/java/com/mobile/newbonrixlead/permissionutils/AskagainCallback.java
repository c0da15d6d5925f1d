/*
 * Shows a permission request and reports the user's answer back through UserResponse.
 */
package com.mobile.newbonrixlead.permissionutils;

public interface AskagainCallback {

    void showRequestPermission(UserResponse response);

    interface UserResponse {

        void result(boolean permissionGranted);
    }
}
