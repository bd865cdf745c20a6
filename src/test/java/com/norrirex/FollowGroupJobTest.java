/*
 * Opens a recommended group's page for a new user and reads its block id from the "detail" extra
 * of the launching intent. It then taps the imgAdd follow button and waits for the follow-success
 * toast. The server's group list for the user must start with that block id.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import com.lib.bean.data.Block;
import com.norrirex.activity.BlockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Follow a group from its page; the server then lists it among the user's groups. */
@RunWith(RobolectricTestRunner.class)
public class FollowGroupJobTest {
	@Test
	public void followedGroupIsAmongTheUsersGroups() {
		final BlockActivity block = openRecommendedGroup(newUser());
		final long blockId = ((Block) block.getIntent().getSerializableExtra("detail")).getBlockId();
		settle();
		click(root(block), R.id.imgAdd);
		waitUntil("followed", () -> block.getString(R.string.msg_toast_add_attent_success).equals(toast()));
		// A new user has no groups before this, so record 0 must be the group just followed.
		assertEquals(blockId, call("forum3/getUserBlocks", "{\"userId\":" + me() + "}").getAsJsonObject("data")
				.getAsJsonArray("records").get(0).getAsJsonObject().get("blockId").getAsLong());
	}
}
