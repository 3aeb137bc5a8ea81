package proj.core;

import android.app.Application;
import android.os.Environment;

import com.game.sdk.util.MResource;

import proj.unions.cppmanager.CPPManager;

public class GameApplication extends Application
{
	private static GameApplication mApplication = null;

	@Override
	public void onCreate()
	{
		super.onCreate();
		mApplication = this;
	}

	/**
	 * A manifest setting (meta-data) by name; numbers come back as text, e.g. "1".
	 */
	public static String getKey(String name)
	{
		return MResource.getMetaData(mApplication, name);
	}

	/**
	 * The folder of the game's resources on the device.
	 */
	public static String getGamePath()
	{
		return Environment.getExternalStorageDirectory() + "/zgresv2_cn/";
	}

	public void exit()
	{
		CPPManager.getInstance().releaseGameRes();
	}
}
