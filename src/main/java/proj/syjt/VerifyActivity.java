/*
 * Becomes the native bridge's current activity and keeps itself and a main-looper MyHandler for
 * the login messages. It then starts the login: LoginGameActivity when
 * ThirdConstDefine.isLoginGameActivity, otherwise the third's doLogin with no game yet.
 */
package proj.syjt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import proj.unions.ThirdMrg;
import proj.unions.cppmanager.CPPManager;
import proj.unions.third.ThirdConstDefine;

/**
 * Opened by the splash; stays under the game and takes its login messages (MyHandler).
 */
public class VerifyActivity extends Activity
{
	private static VerifyActivity mActivity = null;
	public MyHandler handler = null;

	public static VerifyActivity getInstance()
	{
		return mActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActivity = this;
		handler = new MyHandler();
		CPPManager.getInstance().setCurActivity(this);
		if (ThirdConstDefine.isLoginGameActivity)
		{
			Intent intent = new Intent(this, LoginGameActivity.class);
			// Passes the splash's extras, such as texture_compress_mask, on to the game.
			intent.putExtras(getIntent());
			startActivity(intent);
		}
		else
		{
			ThirdMrg.getInstance().doLogin(null);
		}
	}
}
