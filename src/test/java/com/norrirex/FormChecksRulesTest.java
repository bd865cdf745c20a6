/*
 * Plain unit tests of StringUtils, run without the Android runner. The form checks return a
 * Chinese message for the first field that fails, or null when all fields pass. A failure message
 * built on the client parses through the app's Gson into a Result with result -1 and the given
 * code. Two formatting helpers are also checked.
 */
package com.norrirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lib.bean.common.Result;
import com.lib.util.StringUtils;

import org.junit.Test;

/** The checks of the login, register and password forms, and the failure answers the client makes. */
public class FormChecksRulesTest {
	@Test
	public void phonePasswordAndCaptchaAreCheckedInOrder() {
		// The blank phone " " is reported even though the password and captcha are valid, so the
		// phone is checked first.
		assertEquals("请输入手机号", StringUtils.verifyPhoneAndPassAndCap(" ", "secret1", "1"));
		assertEquals("请输入正确的手机号", StringUtils.verifyPhoneAndPass("12ab", "secret1"));
		assertEquals("请输入密码", StringUtils.verifyPhoneAndPass("13900000000", ""));
		// "12345" has five characters, one short of the six required.
		assertEquals("密码至少6位", StringUtils.verifyPhoneAndPassAndCap("13900000000", "12345", "1"));
		assertEquals("请输入验证码", StringUtils.verifyPhoneAndPassAndCap("13900000000", "123456", ""));
		// Null means every field passed.
		assertNull(StringUtils.verifyPhoneAndPassAndCap("13900000000", "123456", "4711"));
		assertNull(StringUtils.verifyPhoneNum("13900000000"));
	}

	@Test
	public void clientSideFailureParsesAsAFailedResultWithItsCode() {
		Result<?> r = Constant.gson.fromJson(StringUtils.getFormatMessage(102, "refused"), Result.class);
		assertEquals(-1, r.getResult());
		// The numeric code 102 comes back as the string "102".
		assertEquals("102", r.getErrorCode());
		assertEquals("refused", StringUtils.getErrorMessage(r, "default"));
		// Once the message is empty, getErrorMessage falls back to the default it is given.
		r.setMessage("");
		assertEquals("default", StringUtils.getErrorMessage(r, "default"));
	}

	@Test
	public void listsJoinWithCommasAndRelativeImagesGetTheServerBase() {
		assertEquals("3,7", StringUtils.getArrayString(java.util.Arrays.asList(3L, 7L)));
		// A path starting with "/" is joined to URL_BASE without that slash, giving URL_BASE +
		// "files/a.jpg"; a full http link is returned unchanged.
		assertEquals(URLSetting.URL_BASE + "files/a.jpg", StringUtils.getHeadUrl("/files/a.jpg"));
		assertEquals("http://x/a.jpg", StringUtils.getHeadUrl("http://x/a.jpg"));
	}
}
