/*
 * Static fields shared across screens: an album and flags that start false, readable and writable
 * by any class until the process restarts.
 */
package com.draralia.teacher.china.util;

import com.draralia.teacher.china.bean.Album;

public class PubParam {
    public static Album mAlbum;
    public static boolean hasSendMassMessage = false;
    public static boolean hasUploadPictue = false;
    public static boolean hasUpdateAttendance = false;
    public static boolean scanToOrder = false;
    public static boolean collectionScuccess = false;
}
