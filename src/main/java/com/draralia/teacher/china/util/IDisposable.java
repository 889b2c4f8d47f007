/*
 * Declares one no-argument dispose method for implementers to provide.
 */
package com.draralia.teacher.china.util;

public interface IDisposable {
    void dispose();
}
