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
		for (int i = 0; i < 100 && next == null; i++)
		{
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, next).setup().get();
		print(verify);
		LoginGameActivity game = Robolectric.buildActivity(LoginGameActivity.class, shadowOf(verify).getNextStartedActivity()).setup().get();
		print(game);
		Dialog login = ShadowDialog.getLatestDialog();
		System.out.println("  dialog showing=" + login.isShowing() + ":" + texts(login.getWindow().getDecorView()));
	}

	private static void print(Activity activity)
	{
		System.out.println(activity.getClass().getSimpleName() + ":" + texts(activity.getWindow().getDecorView()));
	}

	private static String texts(View view)
	{
		if (view instanceof TextView)
		{
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			return " [" + text + (hint == null ? "" : "|" + hint) + "]";
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		else if (view != null)
		{
			all.append(" <").append(view.getClass().getSimpleName()).append(">");
		}
		return all.toString();
	}
}
