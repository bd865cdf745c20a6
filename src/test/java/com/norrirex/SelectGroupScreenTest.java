/*
 * Opens the group picker directly, waits for 3 categories and 4 groups, then types a word in the
 * search bar and expects the search screen to find exactly one group with the expected title.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lib.bean.data.Block;
import com.norrirex.activity.SearchBlockActivity;
import com.norrirex.activity.SelectGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screen with no route: groups by category, and a search for groups by a word. */
@RunWith(RobolectricTestRunner.class)
public class SelectGroupScreenTest {
	@Test
	public void categoriesListTheirGroupsAndTheSearchFindsOne() {
		newUser();
		SelectGroupActivity screen = open(SelectGroupActivity.class, null);
		rows(root(screen), R.id.lvCatalouge, 3);
		rows(root(screen), R.id.lvDetail, 4);
		// The search bar's children are used by position: child 0 is the text field and child 1
		// the control that submits it.
		LinearLayout search = (LinearLayout) root(screen).findViewById(R.id.searchView);
		((EditText) search.getChildAt(0)).setText("美国");
		search.getChildAt(1).performClick();
		SearchBlockActivity found = next(screen, SearchBlockActivity.class);
		ListView list = rows(root(found), R.id.lvResult, 1);
		assertEquals("美国留学", ((Block) list.getItemAtPosition(list.getHeaderViewsCount())).getTitle());
	}
}
