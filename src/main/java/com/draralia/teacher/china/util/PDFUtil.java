package com.draralia.teacher.china.util;

import java.text.DecimalFormat;

/**
 * PDF list helpers.
 */
public class PDFUtil {

    /**
     * A byte count as "12B", "3.40KB", "1.20MB" or "1.05GB".
     */
    public static String FormetFileSize(long size) {
        DecimalFormat format = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1073741824) {
            return format.format(size / 1048576.0) + "MB";
        }
        return format.format(size / 1073741824.0) + "GB";
    }
}
