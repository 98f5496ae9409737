/*
 * A JobScheduler-based scheduling backend for Lollipop and later. It runs ProfigJobService after a
 * delay, under the fixed job id 0. Scheduling again with that id replaces the pending job, and
 * cancel removes it by the same id.
 */
package io.presage.common.profig.schedule

import android.annotation.TargetApi
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class ProfigJobScheduler(private val context: Context) : ScheduleBackend {

    private val jobScheduler: JobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

    override fun schedule(delay: Long) {
        val cn = ComponentName(context, ProfigJobService::class.java)
        val builder = JobInfo.Builder(0, cn)

        builder.setMinimumLatency(delay)
        // The deadline is 1.2 times the delay, so a delay of 10000 lets the job run between 10 and
        // 12 seconds. The deadline forces the job to run even if the network condition is still
        // unmet.
        builder.setOverrideDeadline((delay * 1.2).toLong())
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        builder.setRequiresCharging(false)
        builder.setRequiresDeviceIdle(false)

        jobScheduler.schedule(builder.build())
    }

    override fun cancel() {
        // Must use the same id 0 as schedule.
        jobScheduler.cancel(0)
    }
}
