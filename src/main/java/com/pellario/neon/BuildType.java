/*
 * Kinds of build; AppBuild.buildType holds the one in use.
 */
package com.pellario.neon;

public enum BuildType {
    DEBUG,
    RELEASE
}
