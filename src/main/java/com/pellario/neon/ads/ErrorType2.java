package com.pellario.neon.ads;

/**
 * Why an ad's image could not be fetched. ClientWaterfall reports each as an ErrorType.
 */
enum ErrorType2 {
    NO_CONNECTION,
    TIMEOUT,
    WRITE,
    OUT_OFF_MEMORY,
    SERVER,
    UNKNOWN
}
