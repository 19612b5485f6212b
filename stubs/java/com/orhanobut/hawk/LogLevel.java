package com.orhanobut.hawk;

/**
 * Stand-in for Hawk 1.x's log level.
 */
public enum LogLevel {
    FULL, NONE
}
