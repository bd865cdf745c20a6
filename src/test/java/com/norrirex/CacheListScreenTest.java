package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.norrirex.activity.CacheDetailActivity;
import com.norrirex.activity.CacheListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screen with no route: the cached server answers, each opening to its body. */
@RunWith(RobolectricTestRunner.class)
public class CacheListScreenTest {
	@Test
	public void cachedAnswerOpensToItsBody() {
		newUser();
		settle();
		CacheListActivity screen = open(CacheListActivity.class, null);
		ListView list = rows(root(screen), R.id.lvResult, 1);
		list.getAdapter().getView(0, null, list).performClick();
		CacheDetailActivity detail = next(screen, CacheDetailActivity.class);
		assertTrue(text(root(detail), R.id.tvContent).contains("\"result\""));
	}
}
