package com.mirelor.tv.player;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.mirelor.tv.player";

  public static final String BUILD_TYPE = "release";

  public static final String DRM_URL = "https://widevine-dash.ezdrm.com/widevine-php/widevine-foreignkey.php?pX=EZDRM_CUSTOMER_ID";
}
