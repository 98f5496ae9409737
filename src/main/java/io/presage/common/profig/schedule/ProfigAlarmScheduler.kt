/*
 * Schedules one wake-up broadcast to ProfigAlarmReceiver a given number of milliseconds from now,
 * using AlarmManager. Both schedule and cancel rebuild the PendingIntent from the same receiver
 * class and request code, so they address the same alarm. Scheduling cancels any earlier alarm
 * first, so at most one stays pending. On KitKat and later the exact variant is used; older
 * versions use plain set.
 */
package io.presage.common.profig.schedule

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import java.util.GregorianCalendar

class ProfigAlarmScheduler(private val context: Context) : ScheduleBackend {

    companion object {
        private fun getBroadcastIntent(context: Context): PendingIntent {
            val intent = Intent(context, ProfigAlarmReceiver::class.java)
            // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent before creating a
            // new one, and the request code must stay the same in both methods so they match.
            return PendingIntent.getBroadcast(context, 1001, intent, PendingIntent.FLAG_CANCEL_CURRENT)
        }
    }

    override fun schedule(delay: Long) {
        val pendingIntent = getBroadcastIntent(context)
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        am.cancel(pendingIntent)
        val calendar = GregorianCalendar()
        // Trigger time is wall-clock now plus delay; for example, a delay of 60000 fires one
        // minute from now. RTC_WAKEUP wakes the device if it is asleep.
        val triggerAt = calendar.timeInMillis + delay

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
        } else {
            am.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
        }
    }

    override fun cancel() {
        val pendingIntent = getBroadcastIntent(context)
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        am.cancel(pendingIntent)
        // Clears the alarm and also invalidates the PendingIntent itself.
        pendingIntent.cancel()
    }
}
