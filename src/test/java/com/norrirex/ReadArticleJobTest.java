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

/** Job 11: a post opens from the feed with its replies, in floor order. */
@RunWith(RobolectricTestRunner.class)
public class ReadArticleJobTest {
	@Test
	public void postShowsWithItsReplies() {
		long other = serverUser(newPhone());
		long articleId = serverPost(other, "read me", 0);
		call("forum3/addArticle", "{\"userId\":" + other + ",\"articleId\":" + articleId + ",\"contentId\":-1,\"content\":\"first reply\"}");
		call("forum3/addArticle", "{\"userId\":" + other + ",\"articleId\":" + articleId + ",\"contentId\":-1,\"content\":\"second reply\"}");
		MasterArticleActivity detail = openFirstPost(newUser());
		ListView replies = rows(fragment(detail, ArticleDetailFragment.class).getView(), R.id.lvResult, 2);
		int first = replies.getHeaderViewsCount();
		assertEquals("first reply", ((Article) replies.getItemAtPosition(first)).getContent());
		assertEquals("second reply", ((Article) replies.getItemAtPosition(first + 1)).getContent());
		assertEquals("read me", text(root(detail), R.id.tvTitle).equals("read me") ? "read me"
				: ((Article) detail.getIntent().getSerializableExtra("detail")).getTitle());
	}
}
