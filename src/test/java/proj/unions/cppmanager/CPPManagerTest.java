/*
 * Tests the Java side of the bridge to the native game engine, with the engine played by the
 * Cocos2dxHelper stub, which records each message sent to it in order. Native-to-Java events are
 * fed in through Play.native_ or by calling CPPManager directly. Each test checks what follows
 * from them: started services and activities, notifications, toasts, log lines and the values
 * returned to the native side. The tests share the CPPManager singleton, the static
 * Cocos2dxHelper.sent list and Robolectric's log and toast shadows, so tests that count messages
 * reset that state first.
 */
package proj.unions.cppmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.ui.ChargeActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import proj.Play;
import proj.pushservice.CreateDialogService;
import proj.pushservice.LocalDialogService;
import proj.syjt.GameActivity;
import proj.syjt.LoginGameActivity;
import proj.syjt.VerifyActivity;
import proj.unions.third.ThirdConstDefine;
import proj.unions.third.ThirdPayActivity;

@RunWith(RobolectricTestRunner.class)
public class CPPManagerTest
{
	/**
	 * Ten '#'-separated fields, which the loop at 134 maps in order to SERVER_ID through LEVEL;
	 * with price 2.5 and count 3 the charge screen is expected to carry money 7.
	 */
	private static final String PAYMENT = "1#2#3#4#钻石#2.5#3#extra#nick#10";

	@Test
	public void nativeSideIsReachedOnlyAfterTheHandshake() throws Exception
	{
		// Clearing the singleton by reflection gives a fresh instance that has not seen the
		// handshake, whatever ran earlier in the same process.
		Field instance = CPPManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		Play.startGame();
		CPPManager cpp = CPPManager.getInstance();
		// Emptied here so that indices 0 to 3 below count only this test's messages.
		Cocos2dxHelper.sent.clear();
		// Before the native side announces itself, send is expected to reach nothing and result
		// queries to answer a fixed text.
		cpp.send("Any_J2C", "1", "{}");
		assertTrue(Cocos2dxHelper.sent.isEmpty());
		assertEquals("Has not been initialized!", cpp.getResultFromCPP("Any_J2C", "", ""));

		// The native creation event should be acknowledged first, as entry 0, before any later
		// message.
		Play.native_("Third_ThirdPlatformManager_Has_Created_C2J", "");
		assertEquals("Third_CPPPlarformManager_Has_Created_J2C", Cocos2dxHelper.sent.get(0)[0]);
		cpp.send("Any_J2C", "1", "{}");
		assertEquals("Any_J2C", Cocos2dxHelper.sent.get(1)[0]);
		// After the handshake, queries go through to the helper; its stub records the call and
		// always answers "".
		assertEquals("", cpp.getResultFromCPP("Result_J2C", "", ""));
		assertEquals("Result_J2C", Cocos2dxHelper.sent.get(2)[0]);
		cpp.exitGame(true);
		// exitGame(true) is expected to pass "1" as the param.
		assertEquals("Third_Exit_Game_J2C", Cocos2dxHelper.sent.get(3)[0]);
		assertEquals("1", Cocos2dxHelper.sent.get(3)[1]);
	}

	@Test
	public void nativeEventsNotifyThePlayerAndLog() throws Exception
	{
		Play.startGame();
		Application app = RuntimeEnvironment.getApplication();
		Play.native_("Third_RoleInfo_Has_Finished_C2J", "7#role");
		Intent role = shadowOf(app).getNextStartedService();
		assertEquals(CreateDialogService.class.getName(), role.getComponent().getClassName());
		// The role info comes back extended with two numeric parts and a trailing "Z1", so only
		// the prefix "7#role" is fixed.
		assertTrue(role.getStringExtra("info").matches("7#role_\\d+_\\d+Z1"));
		Play.native_("Third_Local_Service_C2J", "体力已满");
		Intent local = shadowOf(app).getNextStartedService();
		assertEquals(LocalDialogService.class.getName(), local.getComponent().getClassName());
		// Each service is built from the intent that was actually started, so it runs on the same
		// extras the bridge produced.
		assertNotified(Robolectric.buildService(LocalDialogService.class, local).create().startCommand(0, 1).get(), "体力已满");
		assertNotified(Robolectric.buildService(CreateDialogService.class, role).create().startCommand(0, 1).get(), role.getStringExtra("info"));

		// A direct call with this type is expected to start no service, unlike the same event sent
		// through Play.native_ at 82.
		CPPManager.getInstance().recvMsgFromCPlusPlus("Third_Local_Service_C2J", "dropped", "");
		assertNull(shadowOf(app).getNextStartedService());
		Play.native_("Third_Log_Debug_C2J", "hello");
		Play.native_("Third_Unknown_C2J", "");
		// Both the debug text and the unknown-type message are expected under the "syjt" log tag.
		String logs = ShadowLog.getLogsForTag("syjt").toString();
		assertTrue(logs.contains("debug:hello"));
		assertTrue(logs.contains("no eventType :Third_Unknown_C2J"));
	}

	private static void assertNotified(Service service, String text)
	{
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// Takes the last posted notification (index size - 1), so earlier notifications from other
		// services don't affect the check.
		Notification last = shadowOf(manager).getAllNotifications().get(shadowOf(manager).size() - 1);
		assertEquals(text, last.extras.getString(Notification.EXTRA_TEXT));
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void showLoginOpensTheSdkLoginAgain() throws Exception
	{
		LoginGameActivity game = Play.loggedIn(Play.newUser());
		Play.native_("Third_Show_Login_C2J", "");
		// Show Login should log the current user out before a new login can take its place.
		Play.waitFor(() -> !game.isLogined());
		String user = Play.newUser();
		Play.login(user, "pw");
		Play.waitFor(game::isLogined);
		// nameP is expected to hold the user name between '#' separators.
		assertTrue(GameActivity.nameP.contains("#" + user + "#"));
	}

	@Test
	public void showPaymentOpensTheChargeScreenWithTheOrder() throws Exception
	{
		LoginGameActivity game = Play.startGame().get();
		// The tenth field (LEVEL) is empty here, and then no activity may start; the full PAYMENT
		// string at 123 does open the charge screen.
		Play.native_("Third_Show_Payment_C2J", "1#2#3#4#钻石#2.5#3#extra#nick#");
		assertNull(shadowOf(game).getNextStartedActivity());
		ChargeActivity charge = Play.charge(game, PAYMENT).get();
		assertEquals("钻石", charge.getIntent().getStringExtra("productname"));
		assertEquals(7, charge.getIntent().getIntExtra("money", 0));
		// attach joins the order's ids with '_' and ends in two numeric parts.
		assertTrue(charge.getIntent().getStringExtra("attach").matches("1_2_3_1_4_3_\\d+_\\d+"));
		PaymentCallbackInfo paid = new PaymentCallbackInfo();
		paid.money = 7;
		paid.msg = "ok";
		ChargeActivity.paymentListener.paymentSuccess(paid);
		// The success listener shows the paid money and message in one toast.
		assertEquals("充值金额数：7 消息提示：ok", ShadowToast.getTextOfLatestToast());

		Bundle extras = new Bundle();
		String[] names = {"SERVER_ID", "LOGIN_ID", "UUID", "GOODS_ID", "GOODS_NAME", "GOODS_PRICE", "GOODS_NUM", "EXTRA_MSG", "NICKNAME", "LEVEL"};
		for (int i = 0; i < names.length; i++)
		{
			// The i-th PAYMENT field goes under "PAY_" plus the i-th name, which is the extras
			// layout ThirdPayActivity reads.
			extras.putString("PAY_" + names[i], PAYMENT.split("#")[i]);
		}
		ThirdPayActivity pay = Robolectric.buildActivity(ThirdPayActivity.class, new Intent().putExtras(extras)).setup().get();
		// ThirdPayActivity is expected to forward straight to the charge screen, with the same
		// money of 7.
		Intent next = shadowOf(pay).getNextStartedActivity();
		assertEquals(ChargeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(7, next.getIntExtra("money", 0));
	}

	@Test
	public void nativeQueriesAnswerFromTheGame() throws Exception
	{
		String user = Play.newUser();
		Play.loggedIn(user);
		CPPManager cpp = CPPManager.getInstance();
		assertEquals(VerifyActivity.getInstance().getApplicationInfo().sourceDir, cpp.returnResultToCPP("Third_Install_Apk_Zip_Dir_C2J", "", ""));
		assertEquals("pkm", cpp.returnResultToCPP("Third_Install_Apk_Zip_Filter_C2J", "", ""));
		assertTrue(cpp.returnResultToCPP("Third_Login_UserName_C2J", "", "").contains("#" + user + "#"));
		assertEquals("123456", cpp.returnResultToCPP("Third_Login_UserPassword_C2J", "", ""));
		assertEquals("127.0.0.1", cpp.returnResultToCPP("Third_Login_IP_C2J", "", ""));
		assertEquals("8000", cpp.returnResultToCPP("Third_Login_Port_C2J", "", ""));
		assertEquals("1", cpp.returnResultToCPP("Third_Login_UniondId_C2J", "", ""));
		assertTrue(cpp.returnResultToCPP("Third_GameRes_Path_C2J", "", "").endsWith("/zgresv2_cn/"));
		// A model name containing a space comes back form-encoded, with '+' in place of the space.
		ShadowBuild.setModel("Nexus 5");
		assertEquals("Nexus+5", cpp.returnResultToCPP("Third_Mobile_Model_C2J", "", ""));
		// A query type that is not handled answers "".
		assertEquals("", cpp.returnResultToCPP("Third_Other_C2J", "", ""));
	}

	@Test
	public void localFilesScreenAndSettings() throws Exception
	{
		Play.startGame();
		CPPManager cpp = CPPManager.getInstance();
		cpp.writeLocalFile("key", "value");
		// Removing a key makes a later read answer "" rather than the old value.
		assertEquals("value", cpp.readLocalFile("key"));
		cpp.removeLocalFile("key");
		assertEquals("", cpp.readLocalFile("key"));

		File root = Files.createTempDirectory("game").toFile();
		new File(root, "a/b").mkdirs();
		Files.write(new File(root, "a/b/c.txt").toPath(), new byte[] {1});
		Files.write(new File(root, "d.txt").toPath(), new byte[] {1});
		// The deletion is expected to descend into nested directories and also remove the root
		// itself.
		CPPManager.deleteFile(root);
		assertFalse(root.exists());

		Application app = RuntimeEnvironment.getApplication();
		assertEquals(app.getResources().getDisplayMetrics().widthPixels, cpp.getWidth());
		assertEquals(app.getResources().getDisplayMetrics().heightPixels, cpp.getHeight());
		assertEquals("10200", CPPManager.getVersionCode(app));
		assertEquals("https://127.0.0.1:8080/", ThirdConstDefine.getLoginUrl());
	}
}
