/*
 * The platform-specific mechanism that DefaultProfigScheduler drives: cancel drops pending work
 * and schedule arms it after a delay.
 */
package io.presage.common.profig.schedule;

public interface ScheduleBackend {
    void cancel();

    void schedule(long delay);
}
