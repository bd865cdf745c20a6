/*
 * Drives profile completion from the detail screen through a three-page pager for education,
 * person group and nation. Pressing start without a nation shows a toast first. The test then
 * checks that the server saved the chosen values and that saving on the group picker follows all
 * four recommended groups. Finally the picker is opened offline, where saving just finishes it.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.GridView;
import android.support.v4.view.ViewPager;

import com.norrirex.activity.FinishUserInfoActivity;
import com.norrirex.activity.MyDetailActivity;
import com.norrirex.activity.PickGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Complete the profile on its three pages (a missing nation is refused first), then
 * follow the recommended groups; with none to recommend, saving closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CompleteProfileJobTest {
	@Test
	public void profileIsCompletedAndTheRecommendedGroupsFollowed() {
		MyDetailActivity detail = openMyDetail(newUser());
		// clickFinish is called with a null View, and it starts FinishUserInfoActivity.
		detail.clickFinish(null);
		final FinishUserInfoActivity finish = next(detail, FinishUserInfoActivity.class);
		ViewPager pages = (ViewPager) root(finish).findViewById(R.id.home_ad);
		ViewGroup edu = page(pages, 0), group = page(pages, 1), nation = page(pages, 2);
		choose((GridView) edu.findViewById(R.id.gvGroup), 0);
		choose((GridView) group.findViewById(R.id.gvGroup), 0);
		// Start with no nation chosen gives the select-nation toast instead of moving on.
		click(nation, R.id.btnStart);
		assertEquals(finish.getString(R.string.msg_toast_select_nation), toast());
		// Cell 1 on the nation page is saved as attentNation 22, while cell 0 on the first two
		// pages gives education 11 and personGroup 1.
		choose((GridView) nation.findViewById(R.id.gvGroup), 1);
		click(nation, R.id.btnStart);
		PickGroupActivity pick = next(finish, PickGroupActivity.class);
		waitUntil("profile saved", () -> serverMe().has("attentNation") && "22".equals(serverMe().get("attentNation").getAsString()));
		assertEquals("11", serverMe().get("education").getAsString());
		assertEquals("1", serverMe().get("personGroup").getAsString());
		final GridView groups = (GridView) root(pick).findViewById(R.id.gvGroup);
		// Recommended groups load after the screen opens, so the test waits for all four before
		// saving.
		waitUntil("recommended groups", () -> groups.getCount() == 4);
		pick.clickSave(null);
		waitUntil("groups followed", () -> call("forum3/getUserBlocks", "{\"userId\":" + me() + "}")
				.getAsJsonObject("data").getAsJsonArray("records").size() == 4);

		// Offline, no groups are recommended, and saving just closes the screen.
		offline();
		PickGroupActivity offline = open(PickGroupActivity.class, null);
		settle();
		offline.clickSave(null);
		// With nothing recommended, saving closes the screen rather than posting any follows.
		assertTrue(offline.isFinishing());
	}

	/**
	 * Finds the pager child for page i by its title text, because a ViewPager's children need not
	 * be in page order. Index 0, 1 and 2 match the edu, people and nation labels, and a page that
	 * is not found fails the test.
	 */
	private static ViewGroup page(ViewPager pager, int i) {
		pager.setCurrentItem(i);
		// settle() lets the pager lay out the page it was just moved to before its children are
		// searched.
		settle();
		for (int c = 0; c < pager.getChildCount(); c++) {
			if (pager.getChildAt(c).findViewById(R.id.tvGroupTitle) != null
					&& pager.indexOfChild(pager.getChildAt(c)) >= 0
					&& ((android.widget.TextView) pager.getChildAt(c).findViewById(R.id.tvGroupTitle)).getText()
							.toString().equals(pager.getContext().getString(
									new int[] { R.string.msg_label_edu_attr, R.string.msg_label_people_attr,
											R.string.msg_label_nation_attr }[i]))) {
				return (ViewGroup) pager.getChildAt(c);
			}
		}
		throw new AssertionError("no page " + i);
	}
}
