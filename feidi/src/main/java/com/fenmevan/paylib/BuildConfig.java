package com.fenmevan.paylib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenmevan.paylib";
  public static final String BUILD_TYPE = "feidi_release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20211210;
  public static final String VERSION_NAME = "";
}
