/*
 * A marker interface with no methods, returned by subscribe in AsyncAction and AsyncCall.
 */
package io.presage.async;

public interface Subscription {
}
