/*
 * Holds KEY_PERMISSION, a shared constant fixed at 100.
 */
package com.mobile.newbonrixlead.permissionutils;

public class PermissionConstant {
    public static final int KEY_PERMISSION = 100;
}
