/*
 * Drives the avatar flow on the user's detail screen. Tapping the head image starts the
 * multi-image selector, and the picked file path comes back under "select_result". The screen then
 * starts a crop intent, whose output Uri the test fills with a JPEG. After the crop result, both
 * the server record and the local user info carry the new image URL.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.norrirex.activity.MyDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** Pick a photo, crop it, and it becomes the user's avatar on the server. */
@RunWith(RobolectricTestRunner.class)
public class AvatarJobTest {
	@Test
	public void pickedAndCroppedPhotoBecomesTheAvatar() throws Exception {
		MyDetailActivity detail = openMyDetail(newUser());
		ShadowActivity shadow = Shadows.shadowOf(detail);
		click(root(detail), R.id.imgHead);
		Intent pick = shadow.getNextStartedActivity();
		assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
		File photo = new File(detail.getCacheDir(), "photo.jpg");
		writeJpeg(photo);
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(photo.getAbsolutePath());
		// Feeding the result through the shadow runs the activity's onActivityResult as if the
		// selector had returned that list.
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
		Intent crop = shadow.getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// No crop activity runs here, so the test writes the file the crop would produce at the
		// Uri the app passed in EXTRA_OUTPUT; without it there is no image to upload.
		writeJpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
		waitUntil("avatar on the server", () -> serverMe().has("imageUrl"));
		// The stored URL begins with the backend's files path, then "1_" and the user's id; for
		// user 42 it starts with backend() + "files/1_42".
		assertTrue(serverMe().get("imageUrl").getAsString().startsWith(backend() + "files/1_" + me()));
		final String url = serverMe().get("imageUrl").getAsString();
		// The upload and its result arrive later, so both checks wait: first for the server
		// record, then for the local user info to hold the same URL.
		waitUntil("avatar shown", () -> url.equals(ECApplication.getInstance().getUserManager().getUserInfo().getImageUrl()));
	}

	/**
	 * Writes a 20x20 bitmap as a JPEG at quality 90, creating parent directories first because the
	 * crop output path may not exist yet.
	 */
	private static void writeJpeg(File f) throws Exception {
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}
}
