package com.callezo.android.oscilloscope;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.callezo.android.oscilloscope.microphone";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "microphone";
    public static final int VERSION_CODE = 8;
    public static final String VERSION_NAME = "1.0.0";
}
