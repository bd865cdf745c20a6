/*
 * Waits until the config manager holds a version. It then checks the system message block id, the
 * version code and the title of the latest system message kept in Constant.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.norrirex.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab loads the server's config and the latest system message. */
@RunWith(RobolectricTestRunner.class)
public class ConfigJobTest {
	@Test
	public void homeLoadsConfigAndTheSystemMessageSummary() {
		newUser();
		final ECApplication app = ECApplication.getInstance();
		// Config loads after home opens, so a non-null version is the sign that it has arrived.
		waitUntil("config", () -> app.getConfigManager().getVersion() != null);
		assertEquals("300", app.getConfigManager().getSystemMessageBlockId());
		assertEquals(2, app.getConfigManager().getVersion().getVersionCode());
		assertNotNull(Constant.SYSSTEM_MESSAGE.getContent());
		assertEquals("欢迎", Constant.SYSSTEM_MESSAGE.getContent().getTitle());
	}
}
