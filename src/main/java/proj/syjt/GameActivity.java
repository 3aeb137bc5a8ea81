package proj.syjt;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import proj.entry.Constant;
import proj.unions.cppmanager.CPPManager;

/**
 * The game screen: the engine's view goes in the FrameLayout that uiInit fills.
 */
public class GameActivity extends Activity implements Constant
{
	/** The login the native side reads back (CPPManager.returnResultToCPP). */
	public static String nameP = "";
	public static String pwP = "";

	protected static GameActivity mActivity = null;
	private boolean mLogined = false;

	public static GameActivity getInstance()
	{
		return mActivity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActivity = this;
		CPPManager.getInstance().setCurActivity(this);
		CPPManager.getInstance().setScreenOrientationLandscape(this);
		FrameLayout layout = new FrameLayout(this);
		uiInit(layout);
		setContentView(layout);
	}

	protected void uiInit(FrameLayout aLayout)
	{
	}

	public void loginBegin()
	{
		mLogined = false;
	}

	public void loginEnd()
	{
		mLogined = true;
	}

	public boolean isLogined()
	{
		return mLogined;
	}

	/** Tells the native side that the login is done and the game goes on. */
	public void enterSecond()
	{
		CPPManager cppManager = CPPManager.getInstance();
		cppManager.send(cppManager.Third_Enter_Second_J2C, "", "");
	}
}
