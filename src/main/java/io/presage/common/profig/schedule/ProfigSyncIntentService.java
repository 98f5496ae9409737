package io.presage.common.profig.schedule;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import do_.int_.if_.AffideliceauChablis;
import io.presage.common.log.Logger;
import io.presage.common.profig.ProfigManager;

public final class ProfigSyncIntentService extends IntentService {
    public static final Companion starter = new Companion();

    public ProfigSyncIntentService() {
        // The name labels the worker thread that onHandleIntent runs on.
        super("ProfigService");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        Context applicationContext = getApplicationContext();
        AffideliceauChablis.a((Object) applicationContext, "applicationContext");
        Companion.sync(applicationContext);
    }

    public static final class Companion {
        private Companion() {
        }

        public static void start(Context context) {
            context.startService(new Intent(context, ProfigSyncIntentService.class));
        }

        public static void sync(Context context) {
            // Every exception from the sync is caught here. Callers such as the job service
            // therefore see completion, not an error.
            try {
                ProfigManager.Companion companion = ProfigManager.Companion;
                Context applicationContext = context.getApplicationContext();
                AffideliceauChablis.a(applicationContext, "context.applicationContext");
                ProfigManager.sync(companion.getInstance(applicationContext));
            } catch (Exception e) {
                // failures are swallowed
                Logger logger = Logger.INSTANCE;
            }
        }
    }
}
