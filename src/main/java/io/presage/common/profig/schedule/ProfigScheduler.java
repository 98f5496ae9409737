package io.presage.common.profig.schedule;

import android.content.Context;

/**
 * Entry point for stopping or rescheduling the profig sync.
 */
public interface ProfigScheduler {
    void stop(Context context);
    void reschedule(Context context, long delay);
}
