/*
 * Callback that gets a permission request's outcome as four lists: granted, denied, denied
 * forever, and every permission asked.
 */
package com.mobile.newbonrixlead.permissionutils;

import java.util.ArrayList;

public interface FullCallback {

    void result(ArrayList<PermissionEnum> permissionsGranted, ArrayList<PermissionEnum> permissionDenied, ArrayList<PermissionEnum>
            permissionDeniedForever, ArrayList<PermissionEnum> permissionsAsked);
}
