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

/** Job 15: report a post with a reason from its "more" menu. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobTest {
	@Test
	public void reportIsSentWithTheChosenReason() throws Exception {
		long other = serverUser(newPhone());
		serverPost(other, "report me", 0);
		final MasterArticleActivity detail = openFirstPost(newUser());
		settle();
		click(root(detail), R.id.btnSearch);
		popupRow(R.id.listMenuRight, 1);
		GridView reasons = (GridView) dialog().findViewById(R.id.gvDialogItems);
		reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
		waitUntil("report answer", () -> detail.getString(R.string.msg_toast_report_success).equals(toast()));
		String log = new String(Files.readAllBytes(Paths.get(LOG)), "UTF-8");
		assertTrue(log.contains("report by " + me() + " on content -1 type 2"));
	}
}
