/*
 * Callback that reports with one flag whether permission was granted.
 */
package com.mobile.newbonrixlead.permissionutils;

public interface SimpleCallback {

    void result(boolean permissionGranted);

}
