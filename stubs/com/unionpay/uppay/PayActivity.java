/*
 * Stand-in for the UnionPay plug-in's pay screen. No bank is reached: it returns at once with
 * pay_result "cancel", unless a test's own call sets "success" or "fail".
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity
{
	private static String payResult = "cancel";

	/** For a test's own call only. */
	public static void setPayResult(String result)
	{
		payResult = result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", payResult);
		setResult(RESULT_OK, data);
		finish();
	}
}
