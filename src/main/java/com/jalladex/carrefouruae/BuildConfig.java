package com.jalladex.carrefouruae;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.jalladex.carrefouruae";

  public static final String BUILD_TYPE = "release";

  /**
   * Root of the backend's REST services, ending in '/'. Read once from the system property
   * app.baseUrl, which the start command and the tests set to the backend stand-in
   * (http://127.0.0.1:PORT/) before the app starts.
   */
  public static final String BASE_URL = System.getProperty("app.baseUrl", "http://127.0.0.1:8080/");
}
