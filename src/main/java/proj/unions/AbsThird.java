/*
 * Declares what each third-party platform supplies: the classes of its login and payment
 * activities, the login and payment calls from the game, the messages MyHandler passes on, the
 * activity lifecycle and key hooks, and the exit.
 */
package proj.unions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import proj.syjt.GameActivity;
import proj.syjt.MyHandler;

/**
 * A third-party platform's login, payment and lifecycle hooks.
 */
public abstract class AbsThird
{
	/** The login activity. */
	public abstract Class getUnions();

	/** The payment activity. */
	public abstract Class getUnionsPays();

	/**
	 * VerifyActivity calls this with null before any game exists, so an implementation gets no
	 * activity then.
	 */
	public abstract void doLogin(GameActivity tpActivity);

	public abstract void doPay(GameActivity tpActivity, Bundle bundle);

	/**
	 * Receives each message MyHandler does not handle itself, that is any what other than 102 and
	 * 103.
	 */
	public abstract void handleMessage(Message msg, MyHandler mHandler);

	public abstract void onCreate(Activity tpActivity, Bundle bundle);

	public abstract void onStart(Activity tpActivity);

	public abstract void onResume(Activity tpActivity);

	public abstract void onPause(Activity tpActivity);

	public abstract void onStop(Activity tpActivity);

	public abstract void onDestroy(Activity tpActivity);

	public abstract void onKeyDown(Activity tpActivity, int keyCode, KeyEvent event);

	public abstract boolean onActivityResult(Activity tpActivity, int requestCode, int resultCode, Intent data);

	/** True when the third shows the exit itself. */
	public abstract boolean onExit(Activity tpActivity);
}
