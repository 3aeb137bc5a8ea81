/*
 * Stand-in for the UnionPay plug-in's pay screen. No bank is reached: it returns at once with
 * pay_result "cancel". Nothing here sets another; only the tests' own code may change that state.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity
{
	private static String payResult = "cancel";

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
