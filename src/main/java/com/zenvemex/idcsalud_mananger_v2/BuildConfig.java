package com.zenvemex.idcsalud_mananger_v2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zenvemex.idcsalud_manager";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.0.12";
  public static final int VERSION_CODE = 39;
}
