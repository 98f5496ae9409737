/*
 * One-method callback that signals a unit of work has finished.
 */
package io.presage.common.profig.schedule;

public interface FinishCallback {
    void finish();
}
