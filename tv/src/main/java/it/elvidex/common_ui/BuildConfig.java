package it.elvidex.common_ui;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "it.elvidex.common_ui";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_URL = "https://content.media-service.example";
}
