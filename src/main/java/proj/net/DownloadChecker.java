package proj.net;

public class DownloadChecker
{
	/**
	 * Stops the downloads started from Java. This Java side starts none: the engine downloads the
	 * game's resources itself, and that ends with the process.
	 */
	public static void finishAll()
	{
	}
}
