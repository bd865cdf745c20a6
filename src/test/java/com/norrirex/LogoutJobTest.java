/*
 * From the my tab, the head row opens the user's detail screen. The exit button there raises a
 * confirmation dialog. Its positive button must clear the stored login flag and start the login
 * screen from the detail activity.
 */
package com.norrirex;

import static com.norrirex.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lib.fragment.TabMyFragment;
import com.lib.util.SharePrefUtils;
import com.norrirex.activity.HomeActivity;
import com.norrirex.activity.LoginActivity;
import com.norrirex.activity.MyDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Log out from the profile screen, after confirming; the login screen follows. */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {
	@Test
	public void confirmedLogoutEndsTheSessionAndShowsLogin() {
		HomeActivity home = newUser();
		TabMyFragment my = tab(home, R.id.tabMy, TabMyFragment.class);
		click(my.getView(), R.id.rvHead);
		MyDetailActivity detail = next(home, MyDetailActivity.class);
		click(root(detail), R.id.btnExit);
		// The positive button is found in the view that dialog() returns, so the exit only takes
		// effect through the confirmation.
		click(dialog(), R.id.btnPositive);
		settle();
		assertFalse(SharePrefUtils.getInstance().isLogin());
		// The started intent is read from the detail activity, because that screen handled the
		// exit.
		assertEquals(LoginActivity.class.getName(),
				Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}
}
