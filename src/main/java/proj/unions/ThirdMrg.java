/*
 * Keeps one shared manager, made on the first getInstance, that hands the login, exit, key and
 * message calls straight to a single OfficialThird. Payment goes to the third's doPay when
 * ThirdConstDefine.isPayGameActivity, and otherwise to the third's payment activity, started from
 * the game with the bundle as extras.
 */
package proj.unions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import proj.syjt.GameActivity;
import proj.syjt.MyHandler;
import proj.unions.third.OfficialThird;
import proj.unions.third.ThirdConstDefine;

/**
 * Hands the game's login, payment and exit to the third in use.
 */
public class ThirdMrg
{
	private static ThirdMrg mThirdMrg = null;
	private final AbsThird mThird = new OfficialThird();

	public static ThirdMrg getInstance()
	{
		if (mThirdMrg == null)
		{
			mThirdMrg = new ThirdMrg();
		}
		return mThirdMrg;
	}

	public void doLogin(GameActivity tpActivity)
	{
		mThird.doLogin(tpActivity);
	}

	public void doPay(GameActivity tpActivity, Bundle bundle)
	{
		if (ThirdConstDefine.isPayGameActivity)
		{
			mThird.doPay(tpActivity, bundle);
		}
		else
		{
			// tpActivity is both the Intent's context and the activity that starts it, so it must
			// not be null on this path.
			Intent intent = new Intent(tpActivity, mThird.getUnionsPays());
			intent.putExtras(bundle);
			tpActivity.startActivity(intent);
		}
	}

	public boolean onExit(Activity tpActivity)
	{
		return mThird.onExit(tpActivity);
	}

	public void onKeyDown(Activity tpActivity, int keyCode, KeyEvent event)
	{
		mThird.onKeyDown(tpActivity, keyCode, event);
	}

	public void handleMessage(Message msg, MyHandler mHandler)
	{
		mThird.handleMessage(msg, mHandler);
	}
}
