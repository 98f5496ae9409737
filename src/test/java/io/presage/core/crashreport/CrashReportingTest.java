/*
 * Tests crash reporting: the installed uncaught-exception handler saves reports for this SDK's own
 * crashes, always passes every crash on to the earlier handler, and the sender uploads saved
 * reports on a later install. Reports are kept on disk only after a network error. Each test swaps
 * in a recording default handler and restores the real one afterwards.
 */
package io.presage.core.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.presage.stubs.PresageServer;

@RunWith(RobolectricTestRunner.class)
public class CrashReportingTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final CrashReportConfig config = new CrashReportConfig("io.presage");
    private final List<Throwable> handedOn = new ArrayList<>();
    private Thread.UncaughtExceptionHandler previous;
    private PresageServer server;

    @Before
    public void setUp() throws Exception {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before CrashReporting so that it becomes the previous handler that crashes are
        // handed on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        server = new PresageServer();
        HttpCrashReportUploader.setCrashUrl(server.url("crash"));
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
        server.stop();
    }

    /** A process start: install works once per process. */
    private void install(CrashReportUploader uploader) throws Exception {
        // Clearing the static flag lets install run again, as if in a new process.
        Field installed = CrashReporting.class.getDeclaredField("installed");
        installed.setAccessible(true);
        installed.set(null, false);
        CrashReporting.install(context, uploader, config);
    }

    private File[] saved() {
        File[] files = new File(context.getFilesDir(), "presage_stack_traces").listFiles();
        // A missing directory counts as no saved reports.
        return files == null ? new File[0] : files;
    }

    private static void crash(Throwable throwable) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }

    private CrashReportSaver saver() {
        return new CrashReportSaver(context, new CrashReportFormatter(config));
    }

    private void send() {
        CrashReportSender.runSend(new CrashReportSender(saver(), new HttpCrashReportUploader()));
    }

    @Test
    public void crashesAreSavedHandedOnAndUploadedAtTheNextInstall() throws Exception {
        // this start's upload fails with a network error, whenever its sender runs
        install(reports -> {
            // The upload fails with a connection error, so reports saved during this start must
            // stay on disk.
            throw new UploadException(new ConnectException());
        });
        // Twenty-two of the SDK's own crashes a few milliseconds apart, yet only 20 files may
        // remain, which checks the cap on saved reports.
        for (int i = 0; i < 22; i++) {
            crash(new IllegalStateException("boom"));
            Thread.sleep(2);
        }
        RuntimeException foreign = new RuntimeException("not ours");
        // A stack with only foreign frames must not be saved, but must still be handed on; hence
        // 20 files but 23 handed-on crashes.
        foreign.setStackTrace(new StackTraceElement[] {new StackTraceElement("com.example.App", "run", "App.java", 1)});
        crash(foreign);
        assertEquals(20, saved().length);
        assertEquals(23, handedOn.size());

        install(new HttpCrashReportUploader());
        // The second install sends the stored reports in the background, so the test waits up to
        // about 3 s for the directory to empty.
        for (int i = 0; i < 300 && saved().length > 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(0, saved().length);
        // All 20 reports go out in one POST as a JSON array.
        JSONArray reports = new JSONArray(server.posted.get(0));
        assertEquals(20, reports.length());
        JSONObject report = reports.getJSONObject(0);
        assertTrue(report.getString("stacktrace").contains("IllegalStateException: boom"));
        assertEquals(context.getPackageName(), report.getString("package"));
    }

    @Test
    public void reportsStayAfterANetworkErrorOnly() throws Exception {
        saver().reportCrash(new IllegalStateException("boom"));
        // With the server stopped the upload hits a network error, so the report stays. A 500
        // answer afterwards is still a completed upload, so the file is deleted.
        server.stop();
        send();
        assertEquals(1, saved().length);

        server = new PresageServer();
        server.answer(500, "");
        HttpCrashReportUploader.setCrashUrl(server.url("crash"));
        send();
        assertEquals(1, server.posted.size());
        assertEquals(0, saved().length);
    }

    @Test
    public void crashIsHandedOnWhenSavingFails() throws Exception {
        // A plain file where the report directory belongs makes saving fail, and the crash must
        // still be handed on exactly once.
        assertTrue(new File(context.getFilesDir(), "presage_stack_traces").createNewFile());
        install(new HttpCrashReportUploader());
        IllegalStateException crash = new IllegalStateException("boom");
        crash(crash);
        assertEquals(List.of(crash), handedOn);
    }
}
