/*
 * Walks the registration form on the login screen: requests a captcha, submits it with an extra
 * digit appended and waits for the refusal toast, then submits the real captcha and expects the
 * home screen and a server login that answers result 0.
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

/** Register with a captcha; a wrong captcha is refused first, and the server then holds the user. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {
	@Test
	public void wrongCaptchaIsRefusedThenTheUserIsRegisteredAndLoggedIn() {
		final String phone = newPhone();
		final LoginActivity login = startToLogin();
		View root = root(login);
		// btnModify is clicked before the phone field is filled, and settle lets the resulting
		// change finish before typing.
		click(root, R.id.btnModify);
		settle();
		type(root, R.id.etPhoneNum, phone);
		click(root, R.id.btnGetCaptcha);
		waitUntil("captcha", () -> login.getString(R.string.msg_toast_captch_has_send).equals(toast()));
		type(root, R.id.etCapcha, captcha(phone) + "9");
		type(root, R.id.etPass, PASSWORD);
		click(root, R.id.btnRegister1);
		waitUntil("refusal", () -> "验证码错误".equals(toast()));
		type(root, R.id.etCapcha, captcha(phone));
		click(root, R.id.btnRegister1);
		next(login, HomeActivity.class);
		assertEquals(0, call("user3/login", "{\"username\":\"" + phone + "\",\"password\":\"" + PASSWORD + "\"}")
				.get("result").getAsInt());
	}
}
