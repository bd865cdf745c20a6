/*
 * Walks the user's detail screen through three edits in turn: nickname, education and nations.
 * Each edit is opened from a row of that screen and saved, and the test then polls the server's
 * copy of the user until the field has changed. The nickname is typed; education needs a grid
 * choice, and a save with no choice shows the select-data toast; nations take two grid choices.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.norrirex.activity.MyDetailActivity;
import com.norrirex.activity.MyModifyEdutcationActivity;
import com.norrirex.activity.MyModifyNationActivity;
import com.norrirex.activity.MyModifyNickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Change the nickname, the education (an empty choice is refused first) and the nations. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileJobTest {
	@Test
	public void nicknameAndEducationAreSaved() {
		MyDetailActivity detail = openMyDetail(newUser());
		detail.clickModifyNick(root(detail).findViewById(R.id.tvNickName));
		final MyModifyNickActivity nick = next(detail, MyModifyNickActivity.class);
		type(root(nick), R.id.etNick, "Lin");
		// Save is called directly, with no view passed.
		nick.clickSave(null);
		waitUntil("nickname", () -> serverMe().has("nickName") && "Lin".equals(serverMe().get("nickName").getAsString()));

		detail.clickModifyEducation(root(detail).findViewById(R.id.tvEducation));
		final MyModifyEdutcationActivity edu = next(detail, MyModifyEdutcationActivity.class);
		// This first save comes before any grid choice, so it must be refused with the select-data
		// toast and must store nothing.
		edu.clickSave(null);
		assertEquals(edu.getString(R.string.msg_toast_select_data), toast());
		GridView grid = (GridView) root(edu).findViewById(R.id.gvNation);
		// Grid position 1 is expected to reach the server as education "12".
		choose(grid, 1);
		edu.clickSave(null);
		waitUntil("education", () -> serverMe().has("education") && "12".equals(serverMe().get("education").getAsString()));

		detail.clickModifyNation(root(detail).findViewById(R.id.tvNation));
		MyModifyNationActivity nation = next(detail, MyModifyNationActivity.class);
		GridView nations = (GridView) root(nation).findViewById(R.id.gvNation);
		// Positions 0 and 2 are both chosen before a single save.
		choose(nations, 0);
		choose(nations, 2);
		nation.clickSave(null);
		// The two choices must be stored as "21,23", in position order and joined by a comma.
		waitUntil("nations", () -> serverMe().has("attentNation") && "21,23".equals(serverMe().get("attentNation").getAsString()));
	}
}
