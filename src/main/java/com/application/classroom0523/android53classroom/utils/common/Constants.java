package com.application.classroom0523.android53classroom.utils.common;

/**
 * App-wide flags.
 */
public class Constants {
    /**
     * Set after a payment so the course lists reload on their next onStart; the course page
     * clears it when the reload arrives.
     */
    public static boolean ISPAY = false;
}
