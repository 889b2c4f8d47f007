/*
 * Gives the largest of three ints by nesting Math.max.
 */
package com.draralia.teacher.china.util;

/**
 * Small math helpers.
 */
public class MathUtil {

    public static int max(int a, int b, int c) {
        return Math.max(a, Math.max(b, c));
    }
}
