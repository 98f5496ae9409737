// Stand-in for the Chartboost SDK (com.chartboost.sdk): log levels.
package com.chartboost.sdk.Libraries;

public class CBLogging {
    public enum Level {NONE, ALL}
}
