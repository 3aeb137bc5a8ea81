package proj.util;

/**
 * The app's strings by name.
 */
public class I18n
{
	public static String c(String key)
	{
		android.content.res.Resources res = Resources.getResourceManager();
		return res.getString(res.getIdentifier(key, "string", "proj.syjt"));
	}
}
