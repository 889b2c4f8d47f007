package com.draralia.teacher.china;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.draralia.teacher.china";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "diilight";
    public static final int VERSION_CODE = 21780;
    public static final String VERSION_NAME = "3.7.3";
}
