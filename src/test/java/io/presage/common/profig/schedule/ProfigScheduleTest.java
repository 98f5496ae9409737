/*
 * Drives the profig sync scheduling end to end: the JobScheduler-based scheduler, the job service
 * that fetches config from a stub server and reschedules, and the AlarmManager fallback that
 * starts an intent service. Each test resets the static scheduler backend and points ProfigManager
 * at a fresh local server, so results never depend on an earlier test's context.
 */
package io.presage.common.profig.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import io.presage.common.profig.ProfigManager;
import io.presage.common.profig.store.Profig;
import io.presage.common.profig.store.ProfigStore;
import io.presage.stubs.PresageServer;

@RunWith(RobolectricTestRunner.class)
public class ProfigScheduleTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private PresageServer server;

    @Before
    public void setUp() throws Exception {
        // The process-wide backend would still hold the previous test's application.
        Field backend = DefaultProfigScheduler.class.getDeclaredField("backend");
        backend.setAccessible(true);
        // The first argument is ignored for a static field, so this clears the shared backend and
        // lets the next call build it from the current application.
        backend.set(null, null);
        server = new PresageServer();
        ProfigManager.setConfigUrl(server.url("profig"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<JobInfo> jobs() {
        return context.getSystemService(JobScheduler.class).getAllPendingJobs();
    }

    /**
     * onStartJob must return true, meaning work continues in the background. The loop then waits
     * up to 300 rounds of 10 ms, idling the main looper, for the service to call jobFinished.
     */
    private static void runJob() throws InterruptedException {
        ProfigJobService service = Robolectric.setupService(ProfigJobService.class);
        assertTrue(service.onStartJob(null));
        for (int i = 0; i < 300 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service).getIsJobFinished());
    }

    @Test
    public void rescheduleReplacesThePendingJobAndStopCancelsIt() {
        DefaultProfigScheduler.INSTANCE.reschedule(context, 60_000);
        // A second reschedule must replace the first, not add to it. The job keeps id 0, and a
        // 10,000 ms latency gives a 12,000 ms deadline.
        DefaultProfigScheduler.INSTANCE.reschedule(context, 10_000);
        assertEquals(1, jobs().size());
        JobInfo job = jobs().get(0);
        assertEquals(0, job.getId());
        assertEquals(10_000, job.getMinLatencyMillis());
        assertEquals(12_000, job.getMaxExecutionDelayMillis());
        assertEquals(ProfigJobService.class.getName(), job.getService().getClassName());
        DefaultProfigScheduler.INSTANCE.stop(context);
        assertTrue(jobs().isEmpty());
    }

    @Test
    public void stopLeavesTheAppsOwnJobs() {
        // An app job with its own id and component must survive stop, which only cancels the
        // scheduler's own job.
        context.getSystemService(JobScheduler.class).schedule(new JobInfo.Builder(7, new ComponentName(context, "com.example.AppJob")).setMinimumLatency(1).build());
        DefaultProfigScheduler.INSTANCE.reschedule(context, 10_000);
        DefaultProfigScheduler.INSTANCE.stop(context);
        assertEquals(1, jobs().size());
        assertEquals(7, jobs().get(0).getId());
    }

    @Test
    public void jobSyncsStoresAndReschedulesWithTheServersInterval() throws Exception {
        server.answer(200, "{\"sync_interval\":30000,\"load_timeout\":5}");
        runJob();
        assertEquals(5, ProfigStore.load(context).getLoadTimeout());
        // After a successful sync, the next job is scheduled with the interval the server
        // returned.
        assertEquals(30_000, jobs().get(0).getMinLatencyMillis());
    }

    @Test
    public void failingServerKeepsTheStoredProfigAndStillFinishes() throws Exception {
        ProfigStore.save(context, new Profig(new JSONObject("{\"load_timeout\":7}")));
        // A 500 response leaves the saved load_timeout of 7 untouched, yet the job still finishes
        // and a next run is still pending.
        server.answer(500, "");
        runJob();
        assertEquals(7, ProfigStore.load(context).getLoadTimeout());
        assertEquals(1, jobs().size());
    }

    @Test
    public void legacyAlarmStartsTheSyncService() throws Exception {
        server.answer(200, "{\"load_timeout\":9}");
        ProfigAlarmScheduler scheduler = new ProfigAlarmScheduler(context);
        // Captured before scheduling, so the trigger time can be checked as at least 5,000 ms
        // later.
        long before = System.currentTimeMillis();
        scheduler.schedule(5_000);
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() >= before + 5_000);

        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(ProfigSyncIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started intent, so the service is created and its handler
        // called directly with that intent.
        ProfigSyncIntentService service = Robolectric.setupService(ProfigSyncIntentService.class);
        service.onHandleIntent(started);
        assertEquals(9, ProfigStore.load(context).getLoadTimeout());

        // Cancelling after a fresh schedule must leave no alarm pending.
        scheduler.schedule(5_000);
        scheduler.cancel();
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
