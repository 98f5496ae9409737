/*
 * Final class with no members of its own.
 */
package io.presage.helper;

public final class AdHelper {
}
