/*
 * Callback that hands an implementer a single long duration through loadDateTime.
 */
package com.draralia.teacher.china.module.healthtest.helper;

public interface LoadDateRspListener {

    void loadDateTime(long duration);
}
