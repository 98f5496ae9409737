/*
 * Broadcast receiver whose only work is to start the profig sync service; the sync runs there, not
 * in onReceive.
 */
package io.presage.common.profig.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm set by ProfigAlarmScheduler and starts the profig sync.
 */
public final class ProfigAlarmReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        ProfigSyncIntentService.Companion.start(context);
    }
}
