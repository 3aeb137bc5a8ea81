/*
 * Robolectric tests of the SDK login dialog the game shows at start. Empty fields are refused by a
 * toast; a right login reaches an OnLoginListener with the user's name, a 32-hex sign and a login
 * time; a wrong password reaches the listener as an error. A second test checks that the user's
 * name is on the game's content view only while the game is started.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import proj.Play;
import proj.syjt.LoginGameActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest
{
	private LogincallBack success;
	private LoginErrorMsg error;

	@Test
	public void loginDialogRefusesEmptyFieldsAndChecksThePassword() throws Exception
	{
		LoginGameActivity game = Play.startGame().get();
		Dialog dialog = Play.login("", "pw");
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		Play.login("name", "");
		// Either field left empty gives a toast, two in all, and the dialog stays open for another
		// try.
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(dialog.isShowing());

		OnLoginListener listener = new OnLoginListener()
		{
			public void loginSuccess(LogincallBack callBack)
			{
				success = callBack;
			}

			public void loginError(LoginErrorMsg msg)
			{
				error = msg;
			}
		};
		String user = Play.newUser();
		// The listener is handed to a new showLogin call, so the next login typed into the latest
		// dialog reports to it.
		TTWSDKManager.getInstance(game).showLogin(game, true, listener);
		Play.login(user, "pw1");
		Play.waitFor(() -> success != null);
		assertEquals(user, success.username);
		assertTrue(success.sign.matches("[0-9a-f]{32}"));
		assertTrue(success.logintime > 0);
		assertEquals(user, TTWAppService.userInfo.username);

		TTWSDKManager.getInstance(game).showLogin(game, true, listener);
		// The same name with another password must come back as the password error, and this
		// dialog must still be showing.
		dialog = Play.login(user, "wrong");
		Play.waitFor(() -> error != null);
		assertEquals("密码错误", error.msg);
		assertTrue(dialog.isShowing());
	}

	@Test
	public void floatViewShowsWhileTheGameRuns() throws Exception
	{
		ActivityController<LoginGameActivity> controller = Play.startGame();
		View content = controller.get().findViewById(android.R.id.content);
		String user = Play.newUser();
		Play.login(user, "pw");
		Play.waitFor(controller.get()::isLogined);
		assertNotNull(Play.findText(content, user));
		// Stopping the game takes the name off its content view, and restarting it puts the name
		// back.
		controller.pause().stop();
		assertNull(Play.findText(content, user));
		controller.restart().resume();
		assertNotNull(Play.findText(content, user));
	}
}
