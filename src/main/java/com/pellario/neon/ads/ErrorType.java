/*
 * Categories of connection failure on an ad request; the label is written as errorType in response
 * tracking events, with Unspecified giving an empty string.
 */
package com.pellario.neon.ads;

/**
 * Connection error type when requesting for Ads
 */
public enum ErrorType
{
    ServerError ("ServerError"),
    Timeout ("Timeout"),
    WriteError ("WriteError"),
    OutOfMemoryError ("OutOfMemoryError"),
    UnknownError ("UnknownError"),
    NoConnection ("NoConnection"),
    Unspecified ("");

    private final String label;

    ErrorType(String label) { this.label = label; }

    public final String toString() {
        return label;
    }
}
