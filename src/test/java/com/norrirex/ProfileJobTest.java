/*
 * Opens the profile of the author of the first post, another user who has one post. The btnCancel
 * button there must follow that user: the follow-success toast appears and getUserDetail reports
 * friend true for this user. Row 0 of the lvMoney list then opens the author's posts screen, with
 * that post first.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.lib.bean.data.Article;
import com.norrirex.activity.UserArticleActivity;
import com.norrirex.activity.UserDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Someone's profile: follow them, then list their posts. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {
	@Test
	public void followTheAuthorAndSeeTheirPosts() {
		final long other = serverUser(newPhone());
		serverPost(other, "their post", 0);
		final UserDetailActivity profile = openFirstAuthor(newUser());
		settle();
		click(root(profile), R.id.btnCancel);
		waitUntil("followed", () -> profile.getString(R.string.msg_toast_add_attent_success).equals(toast()));
		// friend is read from this user's side, with userId set to me() and friendId set to the
		// author.
		assertTrue(call("user3/getUserDetail", "{\"userId\":" + me() + ",\"friendId\":" + other + "}")
				.getAsJsonObject("data").get("friend").getAsBoolean());
		// Row 0 of lvMoney is the entry that leads to the author's post list.
		tapRow((ListView) root(profile).findViewById(R.id.lvMoney), 0);
		UserArticleActivity posts = next(profile, UserArticleActivity.class);
		ListView list = rows(root(posts), R.id.lvResult, 1);
		assertEquals("their post", ((Article) list.getItemAtPosition(list.getHeaderViewsCount())).getTitle());
	}
}
