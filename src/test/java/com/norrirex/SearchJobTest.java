/*
 * Seeds two posts containing zebra by a user whose phone is known, opens search from the home tab
 * and submits zebra to get both posts, the later one first, then switches the search to people and
 * finds that user by the phone number without its first three digits.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.lib.bean.data.Article;
import com.lib.bean.data.UserInfo;
import com.lib.fragment.SearchArticleFragment;
import com.lib.fragment.SearchUserFragment;
import com.lib.fragment.TabHomeFragment;
import com.norrirex.activity.HomeActivity;
import com.norrirex.activity.SearchAllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search posts by a word, then people by name, from the home screen's search. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
	@Test
	public void findsPostsAndPeopleByWhatWasTyped() {
		String phone = newPhone();
		long other = serverUser(phone);
		serverPost(other, "zebra crossing", 0);
		serverPost(other, "zebra stripes", 0);
		HomeActivity home = newUser();
		click(fragment(home, TabHomeFragment.class).getView(), R.id.btnSearch);
		SearchAllActivity search = next(home, SearchAllActivity.class);
		EditText et = (EditText) root(search).findViewById(R.id.etSearch);
		et.setText("zebra");
		// Sending the keyboard's search action submits the text that was just set.
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView posts = rows(fragment(search, SearchArticleFragment.class).getView(), R.id.lvResult, 2);
		assertEquals(2, posts.getCount() - posts.getHeaderViewsCount() - posts.getFooterViewsCount());
		// The post made later, zebra stripes, is expected in the first row after the headers.
		assertEquals("zebra stripes", ((Article) posts.getItemAtPosition(posts.getHeaderViewsCount())).getTitle());

		// Tapping the title opens a popup whose second row switches the search to people, the
		// SearchUserFragment read next.
		click(root(search), R.id.tvTitle);
		popupRow(R.id.listMenuRight, 1);
		// Only part of the number is typed, from index 3 on, so the user must be found by a
		// substring of the username.
		et.setText(phone.substring(3));
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView people = rows(fragment(search, SearchUserFragment.class).getView(), R.id.lvResult, 1);
		assertEquals(phone, ((UserInfo) people.getItemAtPosition(people.getHeaderViewsCount())).getUsername());
	}
}
