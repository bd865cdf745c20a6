package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.lib.bean.data.Block;
import com.norrirex.activity.BlockActivity;
import com.norrirex.activity.PublicArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 17: publish a post in a group from the group's page; the server holds it in that group. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobTest {
	@Test
	public void postIsPublishedInTheGroup() {
		BlockActivity block = openRecommendedGroup(newUser());
		final long blockId = ((Block) block.getIntent().getSerializableExtra("detail")).getBlockId();
		settle();
		click(root(block), R.id.btnSearch);
		final PublicArticleActivity publish = next(block, PublicArticleActivity.class);
		type(root(publish), R.id.etTitle, "my first post");
		type(root(publish), R.id.etContent, "hello group");
		click(root(publish), R.id.btnModify);
		waitUntil("published", () -> publish.getString(R.string.msg_toast_publish_article_success).equals(toast()));
		JsonObject post = call("forum3/getArticles", "{\"blockId\":" + blockId + "}").getAsJsonObject("data")
				.getAsJsonArray("records").get(0).getAsJsonObject();
		assertEquals("my first post", post.get("title").getAsString());
		assertEquals(me(), post.get("userId").getAsLong());
	}
}
