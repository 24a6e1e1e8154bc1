package net.garrano.xiaoshuo;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "fanqie.novel.books.gp";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.2.43";
  public static final int VERSION_CODE = 525;
}
