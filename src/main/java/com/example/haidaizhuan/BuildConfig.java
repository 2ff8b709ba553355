package com.example.haidaizhuan;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
