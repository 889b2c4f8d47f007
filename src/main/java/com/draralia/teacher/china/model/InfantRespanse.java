/*
 * Groups small reply beans: FoodResp and Medicine each hold one read-only int status, and
 * SleepResp holds no fields.
 */
package com.draralia.teacher.china.model;

public class InfantRespanse {

    public static class FoodResp {

        private int status;

        public int getStatus() {
            return status;
        }
    }

    public static class Medicine {

        private int status;

        public int getStatus() {
            return status;
        }
    }

    public static class SleepResp {
    }
}
