/*
 * Seeds one Cache row with a fixed timestamp and opens the cache list. It checks the url and
 * formatted time of the last row, then taps the first row and expects its detail to show a body
 * with a "result" key.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.lib.bean.data.Cache;
import com.lib.dao.CacheDao;
import com.lib.dao.CommonDao;
import com.norrirex.activity.CacheDetailActivity;
import com.norrirex.activity.CacheListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;

/** Screen with no route: the cached server answers with their 24-hour times, each opening to its body. */
@RunWith(RobolectricTestRunner.class)
public class CacheListScreenTest {
	@Test
	public void cachedAnswerOpensToItsBody() {
		newUser();
		settle();
		Cache evening = new Cache();
		evening.setUrl("evening");
		evening.setContent("{}");
		// Calendar months are zero-based, so month 2 is March; the row shows 03月07日 21:05:02, with
		// month and day padded to two digits and the hour on a 24-hour clock.
		evening.setTm(new GregorianCalendar(2026, 2, 7, 21, 5, 2).getTimeInMillis());
		((CacheDao) (CommonDao) ECApplication.getInstance().getDao(Cache.class)).saveOrUpdate(evening);
		CacheListActivity screen = open(CacheListActivity.class, null);
		ListView list = rows(root(screen), R.id.lvResult, 2);
		// The seeded entry is expected in the last row; row 0 is a different cached answer, the
		// one opened below.
		int last = list.getCount() - 1;
		assertEquals("evening", ((Cache) list.getItemAtPosition(last)).getUrl());
		assertEquals("03月07日 21:05:02", text(list.getAdapter().getView(last, null, list), R.id.tvTime));
		list.getAdapter().getView(0, null, list).performClick();
		CacheDetailActivity detail = next(screen, CacheDetailActivity.class);
		assertTrue(text(root(detail), R.id.tvContent).contains("\"result\""));
	}
}
