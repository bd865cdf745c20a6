/*
 * The new user publishes one post (type 0) and one question (type 2). The my tab's article entry
 * must list only the post, and its answer entry only the question; both screens are
 * MyArticleActivity. Another user then answers the question and a push with result 8010 naming the
 * question is delivered. The intent of the newest notification must open the answers screen
 * showing that answer.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.lib.bean.data.Article;
import com.lib.fragment.TabMyFragment;
import com.norrirex.activity.HomeActivity;
import com.norrirex.activity.MyAnswerActivity;
import com.norrirex.activity.MyArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My posts and my questions, each in its own list, and the answers to my questions from their push. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsJobTest {
	@Test
	public void postsAndQuestionsAreListedApart() {
		HomeActivity home = newUser();
		serverPost(me(), "my post", 0);
		long question = serverPost(me(), "my question", 2);
		TabMyFragment my = tab(home, R.id.tabMy, TabMyFragment.class);
		click(my.getView(), R.id.lnMyArticle);
		MyArticleActivity posts = next(home, MyArticleActivity.class);
		ListView list = rows(root(posts), R.id.lvResult, 1);
		// Only data rows are counted, the total minus headers and footers; it must be exactly 1,
		// so the question is not listed with the posts.
		assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals("my post", ((Article) list.getItemAtPosition(list.getHeaderViewsCount())).getTitle());
		// The posts screen is finished before the second entry is tapped, so the next screen
		// started from home is the questions one.
		posts.finish();
		click(my.getView(), R.id.lnAnswer);
		MyArticleActivity questions = next(home, MyArticleActivity.class);
		ListView qs = rows(root(questions), R.id.lvResult, 1);
		assertEquals("my question", ((Article) qs.getItemAtPosition(qs.getHeaderViewsCount())).getTitle());

		long other = serverUser(newPhone());
		// The question's articleId with contentId -1 adds new content under that question, which
		// the answers screen later shows.
		call("forum3/addArticle", "{\"userId\":" + other + ",\"articleId\":" + question + ",\"contentId\":-1,\"content\":\"try this\"}");
		push("{'result':8010,'data':[{'articleId':" + question + ",'contentId':9,'userId':" + other + ",'notifyid':3}]}");
		// The last entry of notifications() is the one the push just raised; opens() gives its
		// intent, which launches the screen.
		MyAnswerActivity answers = open(MyAnswerActivity.class, opens(notifications().get(notifications().size() - 1)));
		ListView as = rows(root(answers), R.id.lvResult, 1);
		assertEquals("try this", ((Article) as.getItemAtPosition(as.getHeaderViewsCount())).getContent());
	}
}
