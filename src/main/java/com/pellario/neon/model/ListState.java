package com.pellario.neon.model;

/** Whether a list is still loading or has loaded. */
public enum ListState {
    LOADING,
    LOADED
}
