/*
 * Seeds one ordinary post (type 0) and one question (type 2) by another user. The home feed must
 * then list both, newest first, so the question comes above the post. Picking row 1 of the title's
 * popup menu switches to the questions fragment, where every row must have isActivity 2.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.lib.bean.data.Article;
import com.lib.fragment.TabAllFragment;
import com.lib.fragment.TabAnswerFragment;
import com.lib.fragment.TabHomeFragment;
import com.norrirex.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home feed lists all posts, newest first; the menu switches it to the questions. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobTest {
	@Test
	public void feedListsPostsAndTheQuestionsTabOnlyQuestions() {
		long other = serverUser(newPhone());
		serverPost(other, "feed post", 0);
		serverPost(other, "feed question", 2);
		HomeActivity home = newUser();
		ListView all = rows(fragment(home, TabAllFragment.class).getView(), R.id.lvResult, 3);
		// Positions are offset by getHeaderViewsCount so they point at data rows; the question was
		// posted second, so it comes first.
		assertEquals("feed question", ((Article) all.getItemAtPosition(all.getHeaderViewsCount())).getTitle());
		assertEquals("feed post", ((Article) all.getItemAtPosition(all.getHeaderViewsCount() + 1)).getTitle());

		click(fragment(home, TabHomeFragment.class).getView(), R.id.tvTitle);
		popupRow(R.id.listMenuRight, 1);
		ListView questions = rows(fragment(home, TabAnswerFragment.class).getView(), R.id.lvResult, 1);
		// The loop covers only data rows: the total minus headers and footers, each index shifted
		// past the headers.
		for (int i = 0; i < questions.getCount() - questions.getHeaderViewsCount() - questions.getFooterViewsCount(); i++) {
			assertTrue(((Article) questions.getItemAtPosition(questions.getHeaderViewsCount() + i)).isActivity() == 2);
		}
	}
}
