package com.jieli.btfastconnecthelper;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jieli.btfastconnecthelper";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.0.2";
  public static final int VERSION_CODE = 20002;

  public static final int IMG_APP_LOGO =  R.mipmap.ic_app_logo;

}
