/*
 * Loads the home feed once while online, with a post by another user on the server. It then goes
 * offline and opens a second home screen. That feed must still show the post as its first data
 * row.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.lib.bean.data.Article;
import com.lib.fragment.TabAllFragment;
import com.norrirex.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A list loaded once shows from the local cache when the network is gone. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheJobTest {
	@Test
	public void feedShowsCachedPostsOffline() {
		serverPost(serverUser(newPhone()), "cached post", 0);
		HomeActivity home = newUser();
		// The feed is loaded while the network is still there, so the later offline screen has a
		// loaded list to show.
		rows(fragment(home, TabAllFragment.class).getView(), R.id.lvResult, 2);
		offline();
		HomeActivity again = open(HomeActivity.class, null);
		// The post must come back even though the network is gone.
		ListView feed = rows(fragment(again, TabAllFragment.class).getView(), R.id.lvResult, 1);
		assertEquals("cached post", ((Article) feed.getItemAtPosition(feed.getHeaderViewsCount())).getTitle());
	}
}
