package proj.core;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Maps the game's 1280x720 design size onto the screen.
 */
public class ViewProtocol
{
	public enum ResolutionPolicy
	{
		/** The whole design stays visible with one scale, centred; the rest of the screen is left over. */
		SHOW_ALL
	}

	public static final float DESIGN_WIDTH = 1280.0F;
	public static final float DESIGN_HEIGHT = 720.0F;

	public static float ScaleX = 1.0F;
	public static float ScaleY = 1.0F;
	/** The design's rectangle on the screen: x, y, width, height. */
	public static float[] ViewPortRect = {0, 0, DESIGN_WIDTH, DESIGN_HEIGHT};

	public static void init(Activity activity, ResolutionPolicy policy)
	{
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		float scale = Math.min(dm.widthPixels / DESIGN_WIDTH, dm.heightPixels / DESIGN_HEIGHT);
		ScaleX = scale;
		ScaleY = scale;
		float width = DESIGN_WIDTH * scale;
		float height = DESIGN_HEIGHT * scale;
		ViewPortRect = new float[] {(dm.widthPixels - width) / 2, (dm.heightPixels - height) / 2, width, height};
	}

	/** A design x inside the viewport. */
	public static float designX(float x)
	{
		return x * ScaleX;
	}

	public static float designWidth(float width)
	{
		return width * ScaleX;
	}

	public static float designHeight(float height)
	{
		return height * ScaleY;
	}
}
