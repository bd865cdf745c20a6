/*
 * The new user praises another user's post from the header row of the post's detail list. The
 * server must count one praise and mark the post as praised by this user (isParise 1). A second
 * tap on the same header must bring the count back to 0.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.lib.fragment.ArticleDetailFragment;
import com.norrirex.activity.MasterArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Praise a post from its page; a second tap takes the praise back. */
@RunWith(RobolectricTestRunner.class)
public class PraiseJobTest {
	@Test
	public void praiseTogglesOnTheServer() {
		long other = serverUser(newPhone());
		final long articleId = serverPost(other, "praise me", 0);
		MasterArticleActivity detail = openFirstPost(newUser());
		ListView list = (ListView) fragment(detail, ArticleDetailFragment.class).getView().findViewById(R.id.lvResult);
		// The header view is built once from adapter position 0 and reused for both taps.
		View header = list.getAdapter().getView(0, null, list);
		click(header, R.id.lnParise);
		waitUntil("praised", () -> article(articleId, me()).get("praise").getAsInt() == 1);
		// isParise is read as seen by this user, so 1 means this user's praise was recorded.
		assertEquals(1, article(articleId, me()).get("isParise").getAsInt());
		settle();
		// The server already holds the praise when this tap is made, so the tap must take the
		// praise back, not add a second one.
		click(header, R.id.lnParise);
		waitUntil("unpraised", () -> article(articleId, me()).get("praise").getAsInt() == 0);
	}
}
