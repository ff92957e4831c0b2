package com.pellario.neon;

/**
 * Facts about this build.
 */
public final class AppBuild {
    public static final String buildNumber = "1";
    public static final BuildType buildType = BuildType.RELEASE;
}
