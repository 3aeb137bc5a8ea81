/*
 * Scales a bitmap's whole area by separate x and y factors into a new, filtered bitmap.
 */
package proj.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class Utils
{
	public static Bitmap resizeImage(Bitmap bitmap, float scaleX, float scaleY)
	{
		Matrix matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
