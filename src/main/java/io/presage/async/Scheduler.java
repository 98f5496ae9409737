/*
 * Decides where a Runnable runs, so callers can choose background or main-thread execution.
 */
package io.presage.async;

public interface Scheduler {
    void execute(Runnable runnable);
}
