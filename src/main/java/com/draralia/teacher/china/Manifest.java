/*
 * Holds the app's custom permission name as a single string constant.
 */
package com.draralia.teacher.china;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.draralia.teacher.china.permission" + "" +
                ".JPUSH_MESSAGE";
    }
}
