package video.laminar.tv;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "video.laminar.tv.streaming.android";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "flavor";

  public static final int VERSION_CODE = 27;

  public static final String VERSION_NAME = "1.0.7";

  public static final String DRM_URL = "https://widevine-dash.ezdrm.com/widevine-php/widevine-foreignkey.php?pX=EZDRM_ACCOUNT_ID";

  public static final String BASE_STATIC_URL = "https://static.streaming.example";

  public static final String HOME_ENGLISH = "cab11022-3d7c-46c0-9e1c-e4b0bdfd3188";

  public static final String HOME_PUNJABI = "4691826d-775e-49e2-86b3-739878b537de";
}
