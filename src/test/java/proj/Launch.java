/*
 * Prints each screen of the app's start as a one-line view tree, for reading rather than for
 * assertions: the splash, VerifyActivity, the LoginGameActivity it starts and the latest dialog.
 * Only the splash's next activity is waited for; each later one is taken as soon as the activity
 * before it has been set up.
 */
package proj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.sdk.util.MResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import proj.syjt.LoginGameActivity;
import proj.syjt.VerifyActivity;
import proj.unions.third.ShowPicture;
import sdkserver.SdkServer;

/**
 * The app's start under Robolectric (the README's start command): starts the SDK server stand-in,
 * builds the launcher, then each activity the app itself starts, until the SDK login dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	public void start() throws Exception
	{
		SdkServer.start(Uri.parse(MResource.getMetaData(RuntimeEnvironment.getApplication(), "TTW_URL")).getPort());
		ShowPicture splash = Robolectric.buildActivity(ShowPicture.class).setup().get();
		print(splash);
		Intent next = null;
		// Polls up to 100 times, 100 ms apart, so for about 10 seconds. Each pass sleeps, then
		// runs the main looper's due work so the splash can start its next activity, and the loop
		// stops once one has been started.
		for (int i = 0; i < 100 && next == null; i++)
		{
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, next).setup().get();
		print(verify);
		// VerifyActivity starts the game during its own setup, so its next started intent is there
		// at once.
		LoginGameActivity game = Robolectric.buildActivity(LoginGameActivity.class, shadowOf(verify).getNextStartedActivity()).setup().get();
		print(game);
		Dialog login = ShadowDialog.getLatestDialog();
		System.out.println("SDK login dialog, showing=" + login.isShowing() + ": " + tree(login.findViewById(android.R.id.content)));
	}

	private static void print(Activity activity)
	{
		System.out.println(activity.getClass().getSimpleName() + ": " + tree(activity.findViewById(android.R.id.content)));
	}

	/** The view and its children, with the texts (and hints) they show. */
	private static String tree(View view)
	{
		// A TextView, Buttons and EditTexts included, prints as Name[text|hint] and its insides
		// are not visited; a ViewGroup with children prints as Name(child child); anything else
		// prints just its name. For example: FrameLayout(LinearLayout(EditText[|Name]
		// Button[OK])).
		StringBuilder text = new StringBuilder(view.getClass().getSimpleName());
		if (view instanceof TextView)
		{
			CharSequence hint = ((TextView) view).getHint();
			text.append("[").append(((TextView) view).getText()).append(hint == null ? "" : "|" + hint).append("]");
		}
		else if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0)
		{
			text.append("(");
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				text.append(i == 0 ? "" : " ").append(tree(((ViewGroup) view).getChildAt(i)));
			}
			text.append(")");
		}
		return text.toString();
	}
}
