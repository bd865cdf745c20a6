/*
 * Dismisses the dialog that comes up after login, taps the version row of the my tab, waits for
 * the update dialog carrying the server's release note, confirms it and expects an activity start
 * that views an Android package.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.lib.fragment.TabMyFragment;
import com.norrirex.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The version row finds the server's newer version, downloads it and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {
	@Test
	public void newerVersionIsDownloadedAndInstalled() {
		HomeActivity home = newUser();
		// dialog() is called for the dialog that comes up with home, which is then dismissed so
		// the later wait sees the update dialog as the latest one.
		dialog();
		ShadowDialog.getLatestDialog().dismiss();
		TabMyFragment my = tab(home, R.id.tabMy, TabMyFragment.class);
		ListView rows = (ListView) my.getView().findViewById(R.id.lvMoney);
		tapRow(rows, 2);
		waitUntil("update dialog", () -> ShadowDialog.getLatestDialog().isShowing()
				&& "修复了一些问题".equals(text(dialog(), R.id.tvDialogMessage)));
		click(dialog(), R.id.btnPositive);
		// A one-slot array lets the lambda keep the started intent, since a lambda cannot assign a
		// local variable.
		final Intent[] install = new Intent[1];
		waitUntil("installer", () -> (install[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
	}
}
