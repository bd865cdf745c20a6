/*
 * Checks that a fresh login binds the push registration id to the user, by waiting for the server
 * log to hold the matching line.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;

import com.umeng.message.UmengRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/** After login the app registers its push id with the server. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenJobTest {
	@Test
	public void pushIdIsBoundToTheUser() {
		newUser();
		// The expected line joins the logged-in user's id with the id the push library reports for
		// this application.
		final String line = "push binding for " + me() + ": " + UmengRegistrar.getRegistrationId(RuntimeEnvironment.getApplication());
		waitUntil("binding", () -> new String(Files.readAllBytes(Paths.get(LOG)), "UTF-8").contains(line));
	}
}
