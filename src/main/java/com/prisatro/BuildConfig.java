package com.prisatro;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
