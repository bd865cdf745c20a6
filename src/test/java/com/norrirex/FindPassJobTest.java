/*
 * Resets a registered phone's password from the login screen. The steps are: the
 * forgotten-password link, the phone number, a captcha request that must report it was sent, the
 * captcha for that phone, the new password, then submit. The app must reach home, and a direct
 * login call with the new password must return result 0.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.norrirex.activity.HomeActivity;
import com.norrirex.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reset the password with a captcha; the user is logged in and the new password holds. */
@RunWith(RobolectricTestRunner.class)
public class FindPassJobTest {
	@Test
	public void newPasswordIsSetAndTheUserIsLoggedIn() {
		final String phone = newPhone();
		serverUser(phone);
		final LoginActivity login = startToLogin();
		View root = root(login);
		click(root, R.id.tvForgetPass);
		settle();
		type(root, R.id.etPhoneNum, phone);
		click(root, R.id.btnGetCaptcha);
		// The captcha is fetched for the phone only after the sent toast appears, so the value
		// read belongs to this request.
		waitUntil("captcha", () -> login.getString(R.string.msg_toast_captch_has_send).equals(toast()));
		type(root, R.id.etCapcha, captcha(phone));
		type(root, R.id.etPass, "newpass1");
		click(root, R.id.btnRegister1);
		next(login, HomeActivity.class);
		// Result 0 from user3/login counts as a successful login with "newpass1".
		assertEquals(0, call("user3/login", "{\"username\":\"" + phone + "\",\"password\":\"newpass1\"}")
				.get("result").getAsInt());
	}
}
