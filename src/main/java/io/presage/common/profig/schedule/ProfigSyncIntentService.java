/*
 * IntentService that runs the profig sync on its worker thread for each start intent.
 * Companion.start launches it, and Companion.sync does the shared work, which ProfigJobService
 * also calls directly, by passing the application context to ProfigManager.
 */
package io.presage.common.profig.schedule;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import io.presage.common.profig.ProfigManager;
import kotlin.jvm.internal.Intrinsics;

public final class ProfigSyncIntentService extends IntentService {
    public static final Companion Companion = new Companion();

    public ProfigSyncIntentService() {
        // The string names the IntentService's worker thread.
        super("ProfigService");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        Companion.sync(applicationContext);
    }

    public static final class Companion {
        private Companion() {
        }

        public static void start(Context context) {
            context.startService(new Intent(context, ProfigSyncIntentService.class));
        }

        /**
         * Runs synchronously, and both callers shown run it off the main thread: onHandleIntent
         * and the background task in ProfigJobService. Only Exception is caught, so an Error still
         * propagates.
         */
        public static void sync(Context context) {
            try {
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
                ProfigManager.sync(ProfigManager.Companion.getInstance(applicationContext));
            } catch (Exception e) {
                // failures are swallowed
            }
        }
    }
}
