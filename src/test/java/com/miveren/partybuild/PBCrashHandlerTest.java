package com.miveren.partybuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import com.miveren.partybuild.activity.WelcomeActivity;
import com.miveren.partybuild.handler.CrashHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** The crash handler: a thread's uncaught exception starts the app again at its welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class PBCrashHandlerTest {

    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(before);
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void anUncaughtExceptionRestartsTheAppAtTheWelcomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installed as PBApplication installs it. (The health module's crash log, installed after it
        // on a device, hands on to the handler that stood when its class loaded: in this JVM, the
        // first test's application.)
        new CrashHandler(app).init();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        crashing.start();
        crashing.join();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, restart.getFlags() & flags);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
