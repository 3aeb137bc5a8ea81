/*
 * Stand-in for the native (C++) engine's Java helper. The engine is not rebuilt here: what Java
 * sends is kept in order, so a run can see what reached the native side, and results answer "".
 * The native side's calls into Java are played by calling CPPManager directly.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxHelper
{
	/** Each message that reached the native side: {type, param, json}. */
	public static final List<String[]> sent = new ArrayList<String[]>();

	public static void sendMsgToCPlusPlus(String type, String param, String json)
	{
		sent.add(new String[] {type, param, json});
	}

	public static String getResultFromCPP(String type, String param, String json)
	{
		sent.add(new String[] {type, param, json});
		return "";
	}
}
