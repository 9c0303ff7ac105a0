package cn.teltenex.doug;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
