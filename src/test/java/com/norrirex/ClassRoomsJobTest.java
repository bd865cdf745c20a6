package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.lib.bean.data.Room;
import com.norrirex.activity.HomeActivity;
import com.norrirex.activity.VideoActivity;
import com.norrirex.activity.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The video tab lists the class groups; a group opens its rooms with title, teacher, start and plays, and a room's
 * row follows its start.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomsJobTest {
	@Test
	public void classGroupOpensItsRooms() throws Exception {
		HomeActivity home = newUser();
		VideoListActivity rooms = openClassGroup(home, 0);
		ListView list = rows(root(rooms), R.id.lvVideoList, 2);
		int first = list.getHeaderViewsCount();
		Room top = (Room) list.getItemAtPosition(first);
		assertEquals("申请季规划", top.getTitle());
		assertEquals("王老师", top.getPeopleName());
		String start = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(new Date(top.getStartTime() * 1000));
		assertTrue(text(topRoom(rooms), R.id.tvTime).contains(start));
		assertEquals("文书写作", ((Room) list.getItemAtPosition(first + 1)).getTitle());

		// The past room's page is served once (the web view's load), and the list counts the play.
		list.getAdapter().getView(first + 1, null, list).performClick();
		VideoActivity video = next(rooms, VideoActivity.class);
		new URL(video.getIntent().getStringExtra("url")).openStream().close();
		video.finish();
		rooms.finish();
		final String plays = home.getString(R.string.msg_label_cursor_playtime) + "  1";
		final ListView again = rows(root(openClassGroup(home, 0)), R.id.lvVideoList, 2);
		waitUntil("one play", () -> plays.equals(text(again.getAdapter().getView(first + 1, null, again), R.id.tvPlayTimes)));

		// A room that starts while its list is open turns to "into" on screen.
		Room soon = (Room) again.getItemAtPosition(first);
		long now = System.currentTimeMillis() / 1000;
		soon.setStartTime(now + 1);
		soon.setEndTime(now + 3600);
		final String into = home.getString(R.string.msg_label_video_into);
		waitUntil("the room on screen goes live",
				() -> into.equals(text(again.getChildAt(first - again.getFirstVisiblePosition()), R.id.btnRemind)));
	}
}
