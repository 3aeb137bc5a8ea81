package proj.util;

public class UnzipChecker
{
	/**
	 * Stops the unzipping started from Java. This Java side starts none: the engine unzips the
	 * game's packs itself, and that ends with the process.
	 */
	public static void finishAll()
	{
	}
}
