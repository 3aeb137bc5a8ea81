/*
 * Robolectric tests of the app's start and login. The splash opens VerifyActivity; a login on the
 * game's screen sets GameActivity.nameP and pwP and tells the native side to go on; the back key
 * asks before quitting; and the official login started from a running game hands back to that
 * game. Messages sent to the native side are read from Cocos2dxHelper.sent.
 */
package proj.syjt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import proj.Play;
import proj.unions.ThirdMrg;
import proj.unions.third.ShowPicture;
import proj.unions.third.ThirdLoginActivity;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest
{
	@Test
	public void splashShowsLogosThenOpensVerify() throws Exception
	{
		// the second run is a relaunch in the same process, after the first splash was destroyed
		for (int run = 0; run < 2; run++)
		{
			ActivityController<ShowPicture> controller = Robolectric.buildActivity(ShowPicture.class).setup();
			ShowPicture splash = controller.get();
			ViewGroup logos = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
			// Waits until the logo layout's first child holds an ImageView, then for the intent
			// the splash starts next.
			Play.waitFor(() -> ((ViewGroup) logos.getChildAt(0)).getChildAt(0) instanceof ImageView);
			Intent[] next = new Intent[1];
			Play.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
			assertEquals(VerifyActivity.class.getName(), next[0].getComponent().getClassName());
			// The default of -1 tells a missing extra apart from the expected 0.
			assertEquals(0L, next[0].getLongExtra("texture_compress_mask", -1));
			assertTrue(splash.isFinishing());
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void loginEntersTheGame() throws Exception
	{
		LoginGameActivity game = Play.startGame().get();
		// The login UI is the first child inside the game's first content child; it must show
		// before the login and be gone after it.
		View loginUi = ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals(View.VISIBLE, loginUi.getVisibility());
		Play.native_("Third_ThirdPlatformManager_Has_Created_C2J", "");
		String user = Play.newUser();
		Play.login(user, "secret");
		Play.waitFor(game::isLogined);
		assertEquals(View.GONE, loginUi.getVisibility());
		// nameP must be 32 hex characters, '#', the user name, '#' and digits; when the match
		// fails, the assertion's message is nameP itself.
		assertTrue(GameActivity.nameP, GameActivity.nameP.matches("[0-9a-f]{32}#" + user + "#\\d+"));
		assertEquals("123456", GameActivity.pwP);
		// The last message sent to the native side must be the one enterSecond sends.
		String[] last = Cocos2dxHelper.sent.get(Cocos2dxHelper.sent.size() - 1);
		assertEquals("Third_Enter_Second_J2C", last[0]);

		Dialog first = ShadowDialog.getLatestDialog();
		((ViewGroup) ((ViewGroup) loginUi).getChildAt(0)).getChildAt(0).performClick();
		assertNotSame(first, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void backKeyAsksBeforeQuitting() throws Exception
	{
		LoginGameActivity game = Play.startGame().get();
		// Back is not consumed, so onKeyDown returns false, but it opens the exit dialog; the
		// positive button only closes that dialog and the game keeps running.
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = exitDialog();
		assertEquals("游戏", shadowOf(dialog).getTitle().toString());
		assertEquals("退出游戏?", shadowOf(dialog).getMessage().toString());
		assertEquals("退出游戏", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());
	}

	@Test
	public void officialLoginHandsOverToTheRunningGame() throws Exception
	{
		LoginGameActivity game = Play.loggedIn(Play.newUser());
		// doLogin on a running game must start ThirdLoginActivity from that game.
		ThirdMrg.getInstance().doLogin(game);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(ThirdLoginActivity.class.getName(), intent.getComponent().getClassName());
		ThirdLoginActivity login = Robolectric.buildActivity(ThirdLoginActivity.class, intent).setup().get();
		ViewGroup frame = (ViewGroup) ((ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);

		// A key press on the login activity brings up the exit dialog, which the positive button
		// closes before the login goes on.
		login.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Tapping the frame's first child opens the SDK login. sent is cleared so that the first
		// message after this login can be checked, once the login activity is finishing.
		frame.getChildAt(0).performClick();
		Cocos2dxHelper.sent.clear();
		Play.login(Play.newUser(), "pw");
		Play.waitFor(login::isFinishing);
		assertEquals("Third_Enter_Second_J2C", Cocos2dxHelper.sent.get(0)[0]);
	}

	private static AlertDialog exitDialog()
	{
		// Runs the main looper's pending work first, since the dialog may be shown from a posted
		// task, then returns the latest dialog, which must be showing.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}
}
