/*
 * Registers a phone on the server, then logs in from the login screen twice. A wrong password must
 * show the "密码错误" toast and start no activity. The known PASSWORD must reach home, with the user
 * manager holding the server user's id.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.norrirex.activity.HomeActivity;
import com.norrirex.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Log in with phone and password; a wrong password is refused first. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
	@Test
	public void wrongPasswordIsRefusedThenTheRightOneLeadsHome() {
		String phone = newPhone();
		long id = serverUser(phone);
		final LoginActivity login = startToLogin();
		View root = root(login);
		type(root, R.id.etPhoneNum, phone);
		type(root, R.id.etPass, "wrong12");
		click(root, R.id.btnLogin);
		waitUntil("refusal", () -> "密码错误".equals(toast()));
		// This check runs right after the refusal, so any activity started by the failed attempt
		// would be caught here.
		assertNull(Shadows.shadowOf(login).getNextStartedActivity());
		type(root, R.id.etPass, PASSWORD);
		click(root, R.id.btnLogin);
		next(login, HomeActivity.class);
		// The id must be the one the server gave when the user was created, not just any logged-in
		// id.
		assertEquals(id, ECApplication.getInstance().getUserManager().getUserId());
	}
}
