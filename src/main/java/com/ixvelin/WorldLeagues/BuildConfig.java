package com.ixvelin.WorldLeagues;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
