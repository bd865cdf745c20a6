/*
 * Has another user reply to a post the logged-in user owns, then opens the first row of the my
 * tab's list and checks the replies screen lists that reply.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.lib.bean.data.Article;
import com.lib.fragment.TabMyFragment;
import com.norrirex.activity.HomeActivity;
import com.norrirex.activity.MyReplyMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The replies others wrote to the user's posts. */
@RunWith(RobolectricTestRunner.class)
public class RepliesToMeJobTest {
	@Test
	public void repliesToMyPostAreListed() {
		HomeActivity home = newUser();
		// The post is created on the server after login, so its author is the current user from
		// me().
		long mine = serverPost(me(), "ask me", 0);
		long other = serverUser(newPhone());
		call("forum3/addArticle", "{\"userId\":" + other + ",\"articleId\":" + mine + ",\"contentId\":-1,\"content\":\"an answer\"}");
		// Row 0 of the my tab's list is the one that leads to the replies screen, as the next call
		// requires.
		tapRow((ListView) tab(home, R.id.tabMy, TabMyFragment.class).getView().findViewById(R.id.lvMoney), 0);
		MyReplyMessageActivity replies = next(home, MyReplyMessageActivity.class);
		ListView list = rows(root(replies), R.id.lvResult, 1);
		assertEquals("an answer", ((Article) list.getItemAtPosition(list.getHeaderViewsCount())).getContent());
	}
}
