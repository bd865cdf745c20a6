/*
 * Another user publishes one post, and the new user opens the first post. The user taps btnSearch
 * and picks row 0 of the listMenuRight popup. The server must then mark the post as a favourite of
 * this user, and the locally held user info must show a favourite count of 1.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import com.norrirex.activity.MasterArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Favourite a post from its "more" menu; the server holds it and the user's count. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteJobTest {
	@Test
	public void favouriteIsStoredAndCounted() {
		long other = serverUser(newPhone());
		final long articleId = serverPost(other, "keep me", 0);
		MasterArticleActivity detail = openFirstPost(newUser());
		settle();
		click(root(detail), R.id.btnSearch);
		popupRow(R.id.listMenuRight, 0);
		// The article is read as seen by this user (me()), so "fav" is this user's flag.
		waitUntil("favourite", () -> article(articleId, me()).get("fav").getAsBoolean());
		waitUntil("count", () -> ECApplication.getInstance().getUserManager().getUserInfo().getFavCount() == 1);
		// The toast is checked only after both polls have passed.
		assertEquals(detail.getString(R.string.msg_toast_add_fav_success), toast());
	}
}
