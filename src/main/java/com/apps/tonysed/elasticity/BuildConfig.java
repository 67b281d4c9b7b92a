package com.apps.tonysed.elasticity;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.apps.tonysed.elasticity";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 56;
    public static final String VERSION_NAME = "2.0";
}
