package com.belvirel.slimedroid2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
