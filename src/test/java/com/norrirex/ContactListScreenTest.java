/*
 * Opens the contact list as its own activity, finds its ContactFragment, and checks that the
 * search button starts SearchAllActivity with extra detail 1.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import com.lib.fragment.ContactFragment;
import com.norrirex.activity.ContactListActivity;
import com.norrirex.activity.SearchAllActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screen with no route: contacts as a screen of its own; "+" opens the people search. */
@RunWith(RobolectricTestRunner.class)
public class ContactListScreenTest {
	@Test
	public void showsContactsAndOpensPeopleSearch() {
		newUser();
		ContactListActivity screen = open(ContactListActivity.class, null);
		fragment(screen, ContactFragment.class);
		click(root(screen), R.id.btnSearch);
		// The default of 0 makes a missing extra fail the check.
		assertEquals(1, next(screen, SearchAllActivity.class).getIntent().getIntExtra("detail", 0));
	}
}
