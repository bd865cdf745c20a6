/*
 * Checks what the app's start leaves in place after newUser(). A push message handed to the push
 * agent starts UmenPushIntentService. The user config database holds education entries. The
 * default uncaught-exception handler is a CrashHandler that writes a crash's exception name and
 * message to crash.log in the files directory.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lib.recevier.UmenPushIntentService;
import com.lib.service.manager.CrashHandler;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * The app's start hands push messages to its push service and sets up the crash handler (which keeps a crash's
 * trace) and the database.
 */
@RunWith(RobolectricTestRunner.class)
public class AppServicesJobTest {
	@Test
	public void startSetsUpPushCrashHandlerAndDatabase() throws Exception {
		newUser();
		// Clearing the recorded service starts first makes getNextStartedService return the
		// service started by the message below, not one started during login.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		PushAgent.getInstance(RuntimeEnvironment.getApplication()).onMessage("{}");
		assertEquals(UmenPushIntentService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		assertTrue(ECApplication.getInstance().getUserConfigDao().getEdu().size() > 0);
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		assertTrue(handler instanceof CrashHandler);
		// Setting the default handler to null and then calling init() shows that init() alone
		// installs the CrashHandler that the next line invokes.
		Thread.setDefaultUncaughtExceptionHandler(null);
		CrashHandler.getInstance(RuntimeEnvironment.getApplication()).init();
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		// The handler is expected to have written its log by the time uncaughtException returns,
		// since the file is read straight away with no wait.
		String log = new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash.log").toPath()), "UTF-8");
		assertTrue(log.contains("IllegalStateException: boom"));
	}
}
