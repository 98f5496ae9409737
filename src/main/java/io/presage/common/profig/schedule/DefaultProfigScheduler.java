/*
 * A single ProfigScheduler that picks a scheduling backend on first use and keeps it in a static
 * field for the rest of the process. stop cancels pending work; reschedule cancels and then
 * schedules again with the new delay. Only the first call's context is used to build the backend,
 * and later calls ignore theirs.
 */
package io.presage.common.profig.schedule;

import android.content.Context;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultProfigScheduler implements ProfigScheduler {
    public static final DefaultProfigScheduler INSTANCE = new DefaultProfigScheduler();
    private static ScheduleBackend backend;

    private DefaultProfigScheduler() {
    }

    private static ScheduleBackend getBackend(Context context) {
        // Stores the application context rather than the caller's, so the static backend keeps
        // only the long-lived context.
        if (backend == null) {
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
            backend = createBackend(applicationContext);
        }
        ScheduleBackend scheduleBackend = backend;
        // Kotlin's non-null check; backend was assigned just above when it was null.
        if (scheduleBackend == null) {
            Intrinsics.throwNpe();
        }
        return scheduleBackend;
    }

    // API 21 and above get the job based backend, older versions the legacy one
    private static ScheduleBackend createBackend(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new ProfigJobScheduler(context);
        }
        return new ProfigAlarmScheduler(context);
    }

    @Override
    public final void stop(Context context) {
        getBackend(context).cancel();
    }

    @Override
    public final void reschedule(Context context, long delay) {
        ScheduleBackend backend = getBackend(context);
        // Cancels first so the new delay replaces any pending schedule instead of adding a second
        // one.
        backend.cancel();
        backend.schedule(delay);
    }
}
