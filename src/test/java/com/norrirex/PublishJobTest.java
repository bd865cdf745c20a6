package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.lib.bean.data.Block;
import com.norrirex.activity.BlockActivity;
import com.norrirex.activity.HomeActivity;
import com.norrirex.activity.PublicArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Publish a post in a group from the group's page, and a question from the home screen's ask button; the server
 * holds the post in that group and the question as one.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishJobTest {
	@Test
	public void postIsPublishedInTheGroup() {
		HomeActivity home = newUser();
		BlockActivity block = openRecommendedGroup(home);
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

		click(root(home), R.id.btnAsk);
		final PublicArticleActivity ask = next(home, PublicArticleActivity.class);
		// The question's group chips wrap by the width offered: with room for all, one row of one chip's height.
		final ViewGroup tags = (ViewGroup) root(ask).findViewById(R.id.tagContainer);
		waitUntil("group chips", () -> tags.getChildCount() == 2);
		tags.measure(MeasureSpec.makeMeasureSpec(10000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		assertEquals(tags.getChildAt(0).getMeasuredHeight(), tags.getMeasuredHeight());
		type(root(ask), R.id.etContent, "which visa do I need?");
		click(root(ask), R.id.btnModify);
		waitUntil("asked", () -> ask.isFinishing());
		JsonObject question = call("forum3/getArticles", "{\"authorId\":" + me() + ",\"searchType\":2}").getAsJsonObject("data")
				.getAsJsonArray("records").get(0).getAsJsonObject();
		assertEquals("which visa do I need?", question.get("content").getAsString());
	}
}
