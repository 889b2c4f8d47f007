package com.draralia.teacher.china.module.portfolio;

import com.draralia.teacher.china.ConstantValues;

import java.io.File;

/**
 * Files of the portfolio picture editor.
 */
public class FileUtils {

    /**
     * A new file name in the cache folder for an edited (cropped) picture; the folder is created.
     */
    public static File genEditFile() {
        File dir = new File(ConstantValues.CACHE_PATH);
        dir.mkdirs();
        return new File(dir, "edit_" + System.currentTimeMillis() + ".jpg");
    }
}
