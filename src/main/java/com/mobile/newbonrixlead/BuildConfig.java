package com.mobile.newbonrixlead;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.mobile.bonrix.oddekcallcenter";
    public static final String BUILD_TYPE = "debug";
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String FLAVOR = "oddekcallcenter";
    public static final int VERSION_CODE = 27;
    public static final String VERSION_NAME = "1.0";
}
