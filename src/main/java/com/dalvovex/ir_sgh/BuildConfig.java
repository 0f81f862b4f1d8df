package com.dalvovex.ir_sgh;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dalvovex.ir_sgh";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.3";
  // Fields from build type: release
  public static final boolean IS_LIVE = true;
  public static final String SERVER_URL = "http://irapi.sample.example/v1.2/json";
}
