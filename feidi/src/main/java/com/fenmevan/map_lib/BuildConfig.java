package com.fenmevan.map_lib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false; // Fields from build type: feidi_release
    public static final String APPLICATION_ID = "com.fenmevan.map_lib";
    public static final String BUILD_TYPE = "feidi_release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 20211210;
    public static final String VERSION_NAME = "3.13.1";
}
