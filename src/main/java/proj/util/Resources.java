package proj.util;

import android.content.res.AssetManager;

/**
 * The app's AssetManager and Resources, set by the splash for the classes that have no Context.
 */
public class Resources
{
	private static AssetManager mAssetManager = null;
	private static android.content.res.Resources mResources = null;

	public static void setAssetManager(AssetManager assetManager)
	{
		mAssetManager = assetManager;
	}

	public static AssetManager getAssetManager()
	{
		return mAssetManager;
	}

	public static void setResourceManager(android.content.res.Resources resources)
	{
		mResources = resources;
	}

	public static android.content.res.Resources getResourceManager()
	{
		return mResources;
	}
}
