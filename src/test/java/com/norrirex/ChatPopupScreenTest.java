package com.norrirex;

import static com.norrirex.AppRun.*;

import android.widget.GridView;

import com.easemob.chatuidemo.activity.GroupsActivity;
import com.lib.view.DialogPopup;
import com.norrirex.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screen with no route: the class chat popup lists the class groups and its last cell finds groups. */
@RunWith(RobolectricTestRunner.class)
public class ChatPopupScreenTest {
	@Test
	public void lastCellOpensTheGroups() {
		final HomeActivity home = newUser();
		waitUntil("config", () -> ECApplication.getInstance().getConfigManager().getVideos().size() == 1);
		DialogPopup popup = new DialogPopup(home, null);
		popup.show(root(home));
		settle();
		GridView tools = (GridView) popup.getContentView().findViewById(R.id.gvTools);
		tapCell(tools, tools.getCount() - 1);
		next(home, GroupsActivity.class);
	}
}
