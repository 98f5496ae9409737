/*
 * JobService entry point that runs the profig sync on API 21 and later. onStartJob stores the
 * parameters, starts the sync through AsyncAction and returns true, which keeps the job running
 * until finishJob calls jobFinished. The success and error callbacks both run on the main thread.
 */
package io.presage.common.profig.schedule;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Build;

import io.presage.async.AsyncAction;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class ProfigJobService extends JobService {
    private JobParameters params;

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks the system not to reschedule the job when it stops it early.
        return false;
    }

    private final void finishJob() {
        // Relies on params set by onStartJob; false means the job needs no retry.
        jobFinished(this.params, false);
    }

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        this.params = jobParameters;
        // sync in the background, then mark the job finished whether it worked or failed
        AsyncAction.Companion.create(() -> {
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            ProfigSyncIntentService.Companion.sync(applicationContext);
            return Unit.INSTANCE;
        }).onError(throwable -> {
            finishJob();
            return Unit.INSTANCE;
        }).subscribe(() -> {
            finishJob();
            return Unit.INSTANCE;
        });
        return true;
    }
}
