/*
 * Another user adds two posts, in order, to block 197. The recommended group page opened for a new
 * user must show the title "留学综合" and "sublet", the later post, as its first post. It must also
 * show two pinned posts, "版规" followed by "新生指南".
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.lib.bean.data.Article;
import com.norrirex.activity.BlockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A group opens with its title, its pinned posts in their order, and its posts. */
@RunWith(RobolectricTestRunner.class)
public class OpenGroupJobTest {
	@Test
	public void groupShowsItsTitleAndPosts() {
		long other = serverUser(newPhone());
		call("forum3/addArticle", "{\"userId\":" + other + ",\"articleId\":-1,\"blockId\":197,\"title\":\"room for rent\",\"content\":\"near campus\"}");
		call("forum3/addArticle", "{\"userId\":" + other + ",\"articleId\":-1,\"blockId\":197,\"title\":\"sublet\",\"content\":\"summer\"}");
		BlockActivity block = openRecommendedGroup(newUser());
		waitUntil("title", () -> "留学综合".equals(text(root(block), R.id.tvBlockTitle)));
		// The posts list is read after the title check, so the page has loaded before its rows are
		// inspected.
		ListView posts = rows(root(block), R.id.lvResult, 2);
		// "sublet" was added second, so with newest first it is the first data row after the
		// headers.
		assertEquals("sublet", ((Article) posts.getItemAtPosition(posts.getHeaderViewsCount())).getTitle());
		ListView pinned = rows(root(block), R.id.lvTopArticles, 2);
		// The pinned list is read from position 0 with no header offset, and its order is fixed:
		// "版规" comes before "新生指南".
		assertEquals("版规", ((Article) pinned.getItemAtPosition(0)).getTitle());
		assertEquals("新生指南", ((Article) pinned.getItemAtPosition(1)).getTitle());
	}
}
