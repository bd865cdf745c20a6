/*
 * Types a reply on the post page and sends it, then polls the server until the post holds one
 * reply and checks its text and author.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.norrirex.activity.MasterArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reply to a post from its page; the server then holds the reply on that post. */
@RunWith(RobolectricTestRunner.class)
public class ReplyJobTest {
	@Test
	public void replyIsSentAndStoredOnThePost() {
		long other = serverUser(newPhone());
		final long articleId = serverPost(other, "reply to me", 0);
		MasterArticleActivity detail = openFirstPost(newUser());
		type(root(detail), R.id.etContent, "my answer");
		click(root(detail), R.id.btnSend);
		// The server is queried on each poll because the send finishes later; exactly one reply is
		// expected since the post starts with none.
		waitUntil("reply stored", () -> replies(articleId).size() == 1);
		assertEquals("my answer", replies(articleId).get(0).getAsJsonObject().get("content").getAsString());
		assertEquals(me(), replies(articleId).get(0).getAsJsonObject().get("userId").getAsLong());
	}

	/**
	 * Reads the reply records the server holds for one post, through the getUserReply command.
	 */
	private static JsonArray replies(long articleId) {
		return call("forum3/getUserReply", "{\"articleId\":" + articleId + "}").getAsJsonObject("data").getAsJsonArray("records");
	}
}
