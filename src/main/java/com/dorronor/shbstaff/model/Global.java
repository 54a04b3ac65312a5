package com.dorronor.shbstaff.model;

/**
 * Settings and account values that several screens read while the app runs.
 */
public class Global {
    public static boolean speech;
    public static boolean vibrator;
    public static String intro;
    public static String from;
}
