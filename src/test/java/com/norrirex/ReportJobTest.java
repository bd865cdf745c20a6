/*
 * Opens a post, picks the second row of the right-hand menu and the second reason in the dialog,
 * then checks the success toast and that the server log names the reporter, the post's content id
 * and type 2.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.norrirex.activity.MasterArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Report a post with a reason from its "more" menu; the report names the post. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobTest {
	@Test
	public void reportIsSentWithTheChosenReason() throws Exception {
		long other = serverUser(newPhone());
		// The content id is read back from the server record of the new post, because the log line
		// names content ids, not article ids.
		long contentId = article(serverPost(other, "report me", 0), other).get("contentId").getAsLong();
		final MasterArticleActivity detail = openFirstPost(newUser());
		settle();
		click(root(detail), R.id.btnSearch);
		popupRow(R.id.listMenuRight, 1);
		GridView reasons = (GridView) dialog().findViewById(R.id.gvDialogItems);
		// Position and id 1 pick the second reason, which the log is expected to show as type 2.
		reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
		waitUntil("report answer", () -> detail.getString(R.string.msg_toast_report_success).equals(toast()));
		String log = new String(Files.readAllBytes(Paths.get(LOG)), "UTF-8");
		assertTrue(log.contains("report by " + me() + " on content " + contentId + " type 2"));
	}
}
