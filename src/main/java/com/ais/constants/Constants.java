package com.ais.constants;

/**
 * Fields are not final because tests assign STORE before each start.
 */
public class Constants {

    // The store this build is for: "2" keeps Facebook ads on, "6" and "7" get no house ads
    public static String STORE = "1";
}
