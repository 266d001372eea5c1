package it.elvidex.devapp.auth;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "it.elvidex.devapp.auth";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_URL = "https://content.media.example";
}
