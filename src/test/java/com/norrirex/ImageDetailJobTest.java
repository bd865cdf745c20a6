/*
 * Builds a post with one picture directly against the backend. Another user's post goes into block
 * 197 through addArticle, an 8x8 JPEG is written to the cache directory, and a FinalHttp multipart
 * upload to user3/uploadImage is keyed by the post's contentId. A new user then opens the first
 * post, finds a clickable image whose parent is imgUserHead in the first list row, and taps it.
 * The image browser must open with one page, a title extra of 0, and a first image URL that starts
 * with the backend's files/2_ path.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lib.fragment.ArticleDetailFragment;
import com.norrirex.activity.ImageDetailActivity;
import com.norrirex.activity.MasterArticleActivity;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** A post's image opens full screen in the image browser. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailJobTest {
	@Test
	public void postImageOpensInTheBrowser() throws Exception {
		long other = serverUser(newPhone());
		JsonObject post = call("forum3/addArticle", "{\"userId\":" + other
				+ ",\"articleId\":-1,\"blockId\":197,\"title\":\"with picture\",\"content\":\"look\"}").getAsJsonObject("data");
		// The picture's content does not matter; it only has to be a real JPEG file for the
		// upload, and the stream is closed before the upload reads it.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		AjaxParams params = new AjaxParams();
		params.put("file0", photo);
		// jsonParams ties the file to the post: id is the contentId returned by addArticle, with
		// type 2 and a picture count of 1 to match the single file0 part.
		params.put("jsonParams", "{\"id\":" + post.get("contentId").getAsLong() + ",\"type\":2,\"pictureCount\":1}");
		// A one-element array lets the anonymous callback set a flag that the lambda below can
		// read. Only onSuccess is overridden, so a failed upload leaves the flag false.
		final boolean[] uploaded = new boolean[1];
		new FinalHttp().post(backend() + "api/user3/uploadImage", params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				uploaded[0] = true;
			}
		});
		waitUntil("upload", () -> uploaded[0]);

		MasterArticleActivity detail = openFirstPost(newUser());
		final ListView list = (ListView) fragment(detail, ArticleDetailFragment.class).getView().findViewById(R.id.lvResult);
		final ImageView[] image = new ImageView[1];
		// The row view is rebuilt from the adapter on each poll, and the assignment inside the
		// condition keeps the image that was found for the click below.
		waitUntil("inline image", () -> (image[0] = clickableImage(list.getAdapter().getView(0, null, list))) != null);
		image[0].performClick();
		ImageDetailActivity browser = next(detail, ImageDetailActivity.class);
		ViewPager pager = (ViewPager) root(browser).findViewById(R.id.vpImages);
		assertEquals(1, pager.getAdapter().getCount());
		// The title extra is the index of the tapped image, 0 for the only picture.
		assertEquals(0, browser.getIntent().getIntExtra("title", -1));
		assertTrue(((String) ((com.lib.bean.data.Article) browser.getIntent().getSerializableExtra("detail")).getImages().get(0))
				.startsWith(backend() + "files/2_"));
	}

	/**
	 * Depth-first search that returns the first ImageView with a click listener whose parent has
	 * id imgUserHead. It returns null when no view in the tree qualifies. The parent is checked
	 * for null before it is cast.
	 */
	private static ImageView clickableImage(View v) {
		if (v instanceof ImageView && v.hasOnClickListeners() && v.getParent() != null
				&& ((View) v.getParent()).getId() == R.id.imgUserHead) {
			return (ImageView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ImageView found = clickableImage(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
