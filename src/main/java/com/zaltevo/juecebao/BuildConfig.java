package com.zaltevo.juecebao;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zaltevo.juecebao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 103;
  public static final String VERSION_NAME = "1.0.3";
  public static final String HOST = "http://api.service.example/";
}
