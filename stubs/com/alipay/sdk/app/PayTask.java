/*
 * Stand-in for the Alipay client SDK's PayTask. No payment service is reached: it answers in the
 * Alipay result form, unpaid (status 6001, cancelled). Nothing here sets it paid; only the tests'
 * own code may change that state.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask
{
	private static boolean paid = false;

	public PayTask(Activity activity)
	{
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
