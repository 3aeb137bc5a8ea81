/*
 * Stand-in for the Alipay client SDK's PayTask. No payment service is reached: it answers in the
 * Alipay result form, unpaid (status 6001, cancelled) unless a test's own call sets it paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask
{
	private static boolean paid = false;

	public PayTask(Activity activity)
	{
	}

	/** For a test's own call only. */
	public static void setPaid(boolean isPaid)
	{
		paid = isPaid;
	}

	public String pay(String payInfo)
	{
		if (paid)
		{
			return "resultStatus={9000};memo={支付成功};result={" + payInfo + "}";
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
