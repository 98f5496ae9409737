/*
 * Log level names, declared in order from none to verbose.
 */
package com.appodeal.ads.utils;

public class Log {

    public enum LogLevel {
        none, debug, verbose
    }
}
