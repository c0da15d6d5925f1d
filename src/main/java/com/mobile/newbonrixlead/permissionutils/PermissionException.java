/*
 * Checked exception whose only state is the message passed to Exception.
 */
package com.mobile.newbonrixlead.permissionutils;

public class PermissionException extends Exception {
    public PermissionException(String s) {
        super(s);
    }
}
