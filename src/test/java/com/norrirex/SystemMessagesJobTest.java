/*
 * Waits for the config to provide the system message block id, opens the message tab, taps the
 * first row of the chat history list and expects the notices screen to list a seeded notice by its
 * title.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.easemob.chatuidemo.activity.ChatAllHistoryFragment;
import com.lib.bean.data.Article;
import com.lib.fragment.TabMessageFragment;
import com.norrirex.activity.HomeActivity;
import com.norrirex.activity.SysMessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The system messages row opens the list of notices. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessagesJobTest {
	@Test
	public void systemRowOpensTheNotices() {
		HomeActivity home = newUser();
		// The block id is awaited before the tab is opened, so the message list is built only once
		// the config has arrived.
		waitUntil("config", () -> ECApplication.getInstance().getConfigManager().getSystemMessageBlockId() != null);
		tab(home, R.id.tabMessage, TabMessageFragment.class);
		ListView list = rows(fragment(home, ChatAllHistoryFragment.class).getView(), R.id.list, 1);
		tapRow(list, 0);
		SysMessageListActivity notices = next(home, SysMessageListActivity.class);
		ListView items = rows(root(notices), R.id.lvResult, 1);
		assertEquals("欢迎", ((Article) items.getItemAtPosition(items.getHeaderViewsCount())).getTitle());
	}
}
