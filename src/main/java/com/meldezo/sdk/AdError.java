/*
 * Reasons a load or show can fail.
 */
package com.meldezo.sdk;

public enum AdError {
    InternalError,
    NoFill
}
