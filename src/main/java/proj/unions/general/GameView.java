package proj.unions.general;

import android.app.Activity;
import android.graphics.Bitmap;

public class GameView
{
	/** The bitmap scaled to width x height. */
	public static Bitmap getNewBitmap(Activity activity, Bitmap bitmap, int width, int height)
	{
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
