package com.mirelor.tv.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.mirelor.tv.core";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_URL = "https://content.streaming.example";
  public static final String SIDE_URL = "https://streaming.example/";
}
