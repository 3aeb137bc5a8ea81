package proj;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.game.sdk.ui.ChargeActivity;
import com.game.sdk.util.MResource;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import proj.syjt.GameActivity;
import proj.syjt.LoginGameActivity;
import proj.syjt.R;
import proj.syjt.VerifyActivity;
import proj.unions.cppmanager.CPPManager;
import proj.unions.third.ShowPicture;
import sdkserver.SdkServer;

/** Plays the app's start, the player and the native side, as the tests need them. */
public final class Play
{
	private static int users = 0;

	/** The app's start from the launcher, until the game shows the SDK login dialog. */
	public static ActivityController<LoginGameActivity> startGame() throws Exception
	{
		SdkServer.start(Uri.parse(MResource.getMetaData(RuntimeEnvironment.getApplication(), "TTW_URL")).getPort());
		ShowPicture splash = Robolectric.buildActivity(ShowPicture.class).setup().get();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, next[0]).setup().get();
		return Robolectric.buildActivity(LoginGameActivity.class, shadowOf(verify).getNextStartedActivity()).setup();
	}

	/** The started game, after the native side's handshake and a new user's login. */
	public static LoginGameActivity loggedIn(String user) throws Exception
	{
		LoginGameActivity game = startGame().get();
		native_("Third_ThirdPlatformManager_Has_Created_C2J", "");
		login(user, "pw");
		waitFor(game::isLogined);
		return game;
	}

	/** The native side asks for a payment: the charge screen it opens. */
	public static ActivityController<ChargeActivity> charge(GameActivity game, String fields)
	{
		native_("Third_Show_Payment_C2J", fields);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertNotNull(intent);
		return Robolectric.buildActivity(ChargeActivity.class, intent).setup();
	}

	public static void native_(String type, String param)
	{
		CPPManager.getInstance().recvMsgFromCPlusPlus(type, param, "{}");
	}

	/** Types into the showing SDK login dialog and taps its login button. */
	public static Dialog login(String user, String password)
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_username)).setText(user);
		((EditText) dialog.findViewById(R.id.et_password)).setText(password);
		dialog.findViewById(R.id.btn_login).performClick();
		return dialog;
	}

	/** The TextView under root whose text holds this, or null. */
	public static TextView findText(View root, String text)
	{
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text))
		{
			return (TextView) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
		{
			TextView found = findText(((ViewGroup) root).getChildAt(i), text);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/** Sets a billing stand-in's private state, which only the tests may change (paid answers). */
	public static void setStandIn(Class<?> standIn, String field, Object value) throws Exception
	{
		Field state = standIn.getDeclaredField(field);
		state.setAccessible(true);
		state.set(null, value);
	}

	/** Opens a 蜜糖 account on the SDK server stand-in for the user, with this balance. */
	@SuppressWarnings("unchecked")
	public static void giveHoney(String user, int balance) throws Exception
	{
		Field honey = SdkServer.class.getDeclaredField("honey");
		honey.setAccessible(true);
		synchronized (SdkServer.class)
		{
			((Map<String, Integer>) honey.get(null)).put(user, balance);
		}
	}

	public static String newUser()
	{
		return "user" + System.nanoTime() + "_" + (++users);
	}

	/** Runs the main looper until the condition holds (background tasks run meanwhile). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		for (int i = 0; i < 400; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
			{
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}
}
