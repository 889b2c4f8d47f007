/*
 * Nested NapUpdate holds one read-only int status, 0 when unset.
 */
package com.draralia.teacher.china.model;

public class InfantUpdateReturn {

    public static class NapUpdate {

        private int status;

        public int getStatus() {
            return status;
        }
    }
}
