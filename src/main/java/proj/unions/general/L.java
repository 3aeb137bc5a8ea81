/*
 * Writes debug lines under one tag, only while ThirdConstDefine.isDebug; init logs at info level
 * whether that flag is on.
 */
package proj.unions.general;

import android.util.Log;

import proj.unions.third.ThirdConstDefine;

/**
 * Debug log, written while ThirdConstDefine.isDebug.
 */
public class L
{
	private static final String TAG = "syjt";

	public static void init()
	{
		Log.i(TAG, "debug log " + (ThirdConstDefine.isDebug ? "on" : "off"));
	}

	public static void d(String msg)
	{
		if (ThirdConstDefine.isDebug)
		{
			Log.d(TAG, msg);
		}
	}
}
