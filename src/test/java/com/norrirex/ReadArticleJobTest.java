/*
 * Seeds another user's post with two replies on the server, opens the first post from a new user's
 * feed and checks the reply order and the header, then pushes a removal notice for a seeded post
 * and checks that the screen opened from its notification toasts and finishes.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.lib.bean.data.Article;
import com.lib.fragment.ArticleDetailFragment;
import com.norrirex.activity.MasterArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A post opens from the feed with its replies, in floor order; a removed post, opened from its push, says so and
 * closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadArticleJobTest {
	@Test
	public void postShowsWithItsReplies() {
		long other = serverUser(newPhone());
		long articleId = serverPost(other, "read me", 0);
		// Each addArticle call with the post's articleId and contentId -1 adds one reply; they are
		// sent in this order, which the list must keep.
		call("forum3/addArticle", "{\"userId\":" + other + ",\"articleId\":" + articleId + ",\"contentId\":-1,\"content\":\"first reply\"}");
		call("forum3/addArticle", "{\"userId\":" + other + ",\"articleId\":" + articleId + ",\"contentId\":-1,\"content\":\"second reply\"}");
		MasterArticleActivity detail = openFirstPost(newUser());
		ListView replies = rows(fragment(detail, ArticleDetailFragment.class).getView(), R.id.lvResult, 2);
		// Reply rows start after the list headers, so positions are offset by the header count;
		// position 0 itself is the post's header, which carries its title.
		int first = replies.getHeaderViewsCount();
		assertEquals("first reply", ((Article) replies.getItemAtPosition(first)).getContent());
		assertEquals("second reply", ((Article) replies.getItemAtPosition(first + 1)).getContent());
		assertEquals("read me", text(replies.getAdapter().getView(0, null, replies), R.id.tvTitle));

		// The seed's third post (article 1003) is removed.
		push("{'result':8012,'data':[{'articleId':1003,'title':'removed','isActivity':0,'notifyid':2}]}");
		final MasterArticleActivity removed = open(MasterArticleActivity.class, opens(notifications().get(notifications().size() - 1)));
		waitUntil("removed", () -> removed.getString(R.string.msg_toast_article_was_remove).equals(toast()));
		waitUntil("closed", () -> removed.isFinishing());
	}
}
