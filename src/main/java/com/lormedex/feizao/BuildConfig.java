package com.lormedex.feizao;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tuhao.kuaishou";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 513;
  public static final String VERSION_NAME = "5.1.3";
  public static final boolean ENABLE_FLAG_ONE = true;
  public static final boolean ENABLE_FLAG_TWO = true;
}
