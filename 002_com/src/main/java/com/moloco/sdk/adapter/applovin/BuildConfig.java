package com.moloco.sdk.adapter.applovin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String ADAPTER_VERSION = "3.5.0";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.moloco.sdk.adapter.applovin";
  public static final String SDK_VERSION_NAME = "3.5.0";
}
