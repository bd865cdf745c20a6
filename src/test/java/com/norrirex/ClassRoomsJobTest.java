package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.lib.bean.data.Room;
import com.norrirex.activity.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 23: the video tab lists the class groups; a group opens its rooms with title and teacher. */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomsJobTest {
	@Test
	public void classGroupOpensItsRooms() {
		VideoListActivity rooms = openClassGroup(newUser(), 0);
		ListView list = rows(root(rooms), R.id.lvVideoList, 2);
		Room top = (Room) list.getItemAtPosition(list.getHeaderViewsCount());
		assertEquals("申请季规划", top.getTitle());
		assertEquals("王老师", top.getPeopleName());
		assertEquals("文书写作", ((Room) list.getItemAtPosition(list.getHeaderViewsCount() + 1)).getTitle());
	}
}
