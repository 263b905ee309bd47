package com.teldatec.identity;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.teldatec.identity";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "jordan";

  public static final String ESAAD_WEB_SUCCESS_URL = "verify/success";
}
