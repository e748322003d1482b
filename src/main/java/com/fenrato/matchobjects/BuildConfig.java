package com.fenrato.matchobjects;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
