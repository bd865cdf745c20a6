/*
 * Two posts by another user are added to the new user's favourites in one addCollects call. The
 * favourites screen, opened from the my tab, must then show two rows. Edit mode, select all and
 * delete must leave the server's favourite list empty and the local favourite count at 0.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import com.lib.fragment.TabMyFragment;
import com.norrirex.activity.HomeActivity;
import com.norrirex.activity.MyFavArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The favourites list; edit, select all and delete empties it on the server. */
@RunWith(RobolectricTestRunner.class)
public class MyFavouritesJobTest {
	@Test
	public void allFavouritesAreDeleted() {
		long other = serverUser(newPhone());
		long a = serverPost(other, "fav one", 0), b = serverPost(other, "fav two", 0);
		HomeActivity home = newUser();
		// articleIds is a single comma-separated string, here with a space after the comma, and
		// type is 0.
		call("forum3/addCollects", "{\"userId\":" + me() + ",\"articleIds\":\"" + a + ", " + b + "\",\"type\":0}");
		click(tab(home, R.id.tabMy, TabMyFragment.class).getView(), R.id.lnFav);
		MyFavArticleActivity favs = next(home, MyFavArticleActivity.class);
		rows(root(favs), R.id.lvResult, 2);
		// Select-all and delete are clicked only after btnModify has switched the list into edit
		// mode.
		click(root(favs), R.id.btnModify);
		click(root(favs), R.id.chkAll);
		click(root(favs), R.id.btnDelete);
		waitUntil("deleted", () -> call("forum3/getArticleByCollect", "{\"userId\":" + me() + "}")
				.getAsJsonObject("data").getAsJsonArray("records").size() == 0);
		// The local count is checked after the server list is empty, so it must have followed the
		// deletion.
		assertEquals(0, ECApplication.getInstance().getUserManager().getUserInfo().getFavCount());
	}
}
