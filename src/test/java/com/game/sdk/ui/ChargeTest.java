/*
 * Robolectric tests of the charge screen that the native side's payment request opens. Each pay
 * channel (PayTask, the PayActivity plug-in, the 蜜糖 balance and a web page) is driven through its
 * buttons, with paid or failed answers set by reflection. The result is read from the last toast,
 * from ChargeState.paySuccess and from whether the screen finishes. Each test first starts a fresh
 * game and logs in a new user through Play.
 */
package com.game.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.game.sdk.TTWAppService;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.view.ChargeState;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import proj.Play;
import proj.syjt.LoginGameActivity;
import proj.syjt.R;

@RunWith(RobolectricTestRunner.class)
public class ChargeTest
{
	/**
	 * The payment fields, joined by '#'. Every charge below expects an amount of 7 from them, and
	 * a copy with the sixth field set to 0 is refused as a wrong amount.
	 */
	private static final String PAYMENT = "1#2#3#4#钻石#2.5#3#extra#nick#10";

	@Test
	public void alipayReportsThePayTaskResult() throws Exception
	{
		LoginGameActivity game = Play.loggedIn(Play.newUser());
		String[] toasts = {"充值失败：code:6001  ErrorMsg:用户取消  预充值的金额：7", "充值金额数：7 消息提示：支付成功"};
		ChargeActivity charge;
		// Run 0 leaves PayTask unpaid and expects the cancel toast with amount 7 and paySuccess
		// false; run 1 sets paid and expects the success toast and paySuccess true.
		for (int paid = 0; paid < 2; paid++)
		{
			Play.setStandIn(PayTask.class, "paid", paid == 1);
			charge = Play.charge(game, PAYMENT).get();
			charge.findViewById(R.id.tv_pay).performClick();
			Play.waitFor(charge::isFinishing);
			assertEquals(toasts[paid], ShadowToast.getTextOfLatestToast());
			assertEquals(paid == 1, ChargeState.paySuccess);
		}
		// Puts paid back to false so that the charges after this loop start unpaid.
		Play.setStandIn(PayTask.class, "paid", false);

		charge = Play.charge(game, PAYMENT).get();
		PayFragment fragment = (PayFragment) charge.getSupportFragmentManager().findFragmentById(R.id.fl_content);
		// Message 1000 sent straight to the fragment's handler, with no payment started, must
		// still finish the screen, with a failure toast that carries code 88888888.
		fragment.handler.sendMessage(Message.obtain(fragment.handler, 1000, null));
		Play.waitFor(charge::isFinishing);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("充值失败：code:88888888"));

		// A 0 in the sixth field makes the pay button show the wrong-amount toast and leave the
		// screen open.
		charge = Play.charge(game, "1#2#3#4#钻石#0#3#extra#nick#10").get();
		charge.findViewById(R.id.tv_pay).performClick();
		Play.waitFor(() -> "充值金额错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(charge.isFinishing());
	}

	@Test
	public void menuPagesShowAndGoBack() throws Exception
	{
		LoginGameActivity game = Play.loggedIn(Play.newUser());
		ChargeActivity charge = Play.charge(game, PAYMENT).get();
		// The first charge is closed by a pay click, and the menu is then tried on a second charge
		// screen.
		charge.findViewById(R.id.tv_pay).performClick();
		Play.waitFor(charge::isFinishing);

		charge = Play.charge(game, PAYMENT).get();
		View screen = charge.getWindow().getDecorView();
		charge.findViewById(R.id.tv_menu).performClick();
		assertTrue(charge.menuWindow.isShowing());
		ListView menu = (ListView) charge.menuWindow.getContentView();
		// Three menu items. Item 0 closes the menu and shows a record line with the amount 7,
		// which its back text removes. Item 1 shows the service contact until the sure button.
		// Item 2 shows the 1:10 rate until back is pressed, and back then closes only that page,
		// not the screen.
		assertEquals(3, menu.getAdapter().getCount());
		menu.performItemClick(null, 0, 0);
		assertFalse(charge.menuWindow.isShowing());
		Play.waitFor(() -> Play.findText(screen, "支付宝  7  钻石") != null);
		Play.findText(screen, "返回").performClick();
		assertNull(Play.findText(screen, "支付宝  7  钻石"));

		menu.performItemClick(null, 1, 1);
		assertNotNull(Play.findText(screen, "客服QQ"));
		charge.findViewById(R.id.btn_sure).performClick();
		assertNull(Play.findText(screen, "客服QQ"));

		menu.performItemClick(null, 2, 2);
		assertNotNull(Play.findText(screen, "1人民币=10蜜糖"));
		charge.onBackPressed();
		assertNull(Play.findText(screen, "1人民币=10蜜糖"));
		assertFalse(charge.isFinishing());
	}

	@Test
	public void unionPayColoursTheButtonAndReportsThePlugInResult() throws Exception
	{
		LoginGameActivity game = Play.loggedIn(Play.newUser());
		// Each row pairs the plug-in's payResult with the toast expected after it: cancel and fail
		// give code 2 failures with amount 7, and success gives the paid toast.
		String[][] results = {{"cancel", "充值失败：code:2  ErrorMsg:用户取消了支付  预充值的金额：7"},
				{"fail", "充值失败：code:2  ErrorMsg:支付失败！  预充值的金额：7"}, {"success", "充值金额数：7 消息提示：支付成功！"}};
		for (String[] result : results)
		{
			ActivityController<ChargeActivity> controller = Play.charge(game, PAYMENT);
			ChargeActivity charge = controller.get();
			charge.findViewById(R.id.tv_unionpay).performClick();
			Play.waitFor(() -> charge.findViewById(R.id.tv_desc) != null && "去付款".contentEquals(((TextView) charge.findViewById(R.id.tv_desc)).getText()));
			TextView pay = (TextView) charge.findViewById(R.id.tv_pay);
			((EditText) charge.findViewById(R.id.et_money)).setText("0");
			assertEquals(charge.getColor(R.color.btn_charge_gray), ((ColorDrawable) pay.getBackground()).getColor());
			((EditText) charge.findViewById(R.id.et_money)).setText("6");
			assertEquals(charge.getColor(R.color.btn_charge_green), ((ColorDrawable) pay.getBackground()).getColor());

			Play.setStandIn(PayActivity.class, "payResult", result[0]);
			pay.performClick();
			// The one-slot array lets the lambda keep the intent it found. The wait passes over
			// other started-for-result intents until the PayActivity one, whose tn extra must be
			// all digits.
			ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
			Play.waitFor(() -> (started[0] = shadowOf(charge).getNextStartedActivityForResult()) != null
					&& PayActivity.class.getName().equals(started[0].intent.getComponent().getClassName()));
			assertTrue(started[0].intent.getStringExtra("tn").matches("\\d+"));
			PayActivity plugIn = Robolectric.buildActivity(PayActivity.class, started[0].intent).setup().get();
			// The charge is paused and stopped while the plug-in runs, gets the plug-in's result
			// code and intent through receiveResult, and is then restarted, as it would be while
			// covered by the plug-in. It must then be finishing, with the row's toast.
			controller.pause().stop();
			shadowOf(charge).receiveResult(started[0].intent, shadowOf(plugIn).getResultCode(), shadowOf(plugIn).getResultIntent());
			controller.restart();
			assertTrue(charge.isFinishing());
			assertEquals(result[1], ShadowToast.getTextOfLatestToast());
		}
		// Leaves payResult at cancel for whatever runs next.
		Play.setStandIn(PayActivity.class, "payResult", "cancel");
	}

	@Test
	public void honeyPaysFromTheBalance() throws Exception
	{
		String user = Play.newUser();
		LoginGameActivity game = Play.loggedIn(user);
		ChargeActivity charge = Play.charge(game, PAYMENT).get();
		charge.findViewById(R.id.tv_ttb).performClick();
		// Choosing 蜜糖 shows the 1:10 tip and fills the amount with 70, which is the charge's 7
		// times 10.
		Play.waitFor(() -> charge.findViewById(R.id.tv_ttb_tip) != null);
		assertEquals("(1人民币=10蜜糖)", ((TextView) charge.findViewById(R.id.tv_ttb_tip)).getText().toString());
		assertEquals("70", ((EditText) charge.findViewById(R.id.et_money)).getText().toString());
		TextView balance = (TextView) charge.findViewById(R.id.tv_ttb_rest);

		// The first refresh succeeds and shows a balance of 0, since no account has been opened
		// yet; an immediate second click is refused as too fast.
		charge.findViewById(R.id.tv_refresh).performClick();
		Play.waitFor(() -> "余额刷新成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", balance.getText().toString());
		charge.findViewById(R.id.tv_refresh).performClick();
		assertEquals("您点击频率太快，请休息几秒钟", ShadowToast.getTextOfLatestToast());
		EditText amount = (EditText) charge.findViewById(R.id.et_money);
		// With an empty amount the pay click does nothing and no loading dialog shows; with 70
		// against the shown 0, the not-enough toast appears.
		amount.setText("");
		charge.findViewById(R.id.tv_pay).performClick();
		assertFalse(DialogUtil.isShowing());
		amount.setText("70");
		charge.findViewById(R.id.tv_pay).performClick();
		assertEquals("貌似蜜糖不够！快去充值吧，骚年", ShadowToast.getTextOfLatestToast());

		Play.giveHoney(user, 100);
		// Sleeps past the refresh throttle that refused the second click, so that this refresh
		// fetches the 100.
		Thread.sleep(3100);
		charge.findViewById(R.id.tv_refresh).performClick();
		Play.waitFor(() -> "100".equals(balance.getText().toString()));
		// The account is set to 50 while the screen still shows 100, so paying 70 ends in the
		// not-enough dialog, which its sure button closes.
		Play.giveHoney(user, 50);
		charge.findViewById(R.id.tv_pay).performClick();
		Play.waitFor(() -> Play.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "蜜糖余额不足") != null);
		Dialog service = ShadowDialog.getLatestDialog();
		service.findViewById(R.id.btn_sure).performClick();
		assertFalse(service.isShowing());

		// With 100 on the account, paying 70 finishes the screen and leaves
		// TTWAppService.ttbBalance at 100 - 70 = 30.
		Play.giveHoney(user, 100);
		charge.findViewById(R.id.tv_pay).performClick();
		Play.waitFor(charge::isFinishing);
		assertEquals(30, TTWAppService.ttbBalance);
		assertTrue(ChargeState.paySuccess);
		assertEquals("充值金额数：70 消息提示：支付成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webPayPageLoadsInsideWithTheLoadingDialog() throws Exception
	{
		String url = "http://127.0.0.1/pay";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnkeypayChargeNextActivity.class).putExtra("url", url);
		OnkeypayChargeNextActivity page = Robolectric.buildActivity(OnkeypayChargeNextActivity.class, intent).setup().get();
		WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();
		// The page client is called by hand: a page start shows the loading dialog, its finish
		// hides it, and a new link is taken over (true) and loaded in the same WebView.
		client.onPageStarted(web, url, null);
		assertTrue(DialogUtil.isShowing());
		client.onPageFinished(web, url);
		assertFalse(DialogUtil.isShowing());
		assertTrue(client.shouldOverrideUrlLoading(web, url + "/next"));
		assertEquals(url + "/next", shadowOf(web).getLastLoadedUrl());
	}
}
