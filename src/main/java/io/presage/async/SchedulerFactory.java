/*
 * Source of two schedulers: one for the main thread and one for the background.
 */
package io.presage.async;

public interface SchedulerFactory {
    Scheduler createMainThreadScheduler();

    Scheduler createBackgroundScheduler();
}
