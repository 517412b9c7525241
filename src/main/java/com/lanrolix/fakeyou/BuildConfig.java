package com.lanrolix.fakeyou;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
