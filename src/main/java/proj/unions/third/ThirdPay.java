/*
 * Builds and launches one SDK payment request from a Bundle of string fields. The constructor
 * parses the server, login, uuid, goods and player values, derives an order id and a total amount,
 * logs the key values and opens the payment screen through LoginGameActivity.sdkmanager on
 * GameActivity's instance. Results come back to the listener, which only shows a toast with the
 * SDK's message.
 */
package proj.unions.third;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;

import proj.core.GameApplication;
import proj.syjt.GameActivity;
import proj.syjt.LoginGameActivity;
import proj.unions.IUnion;
import proj.unions.general.OrderIdCreator;

public class ThirdPay implements IUnion {
    private static final String TAG = "ThirdPay";
    /**
     * Field initialisers run before the constructor body, so this captures whatever
     * GameActivity.getInstance returns at construction; the pay screen and both toasts use that
     * activity.
     */
    private Activity mGameActivity = GameActivity.getInstance();

    private float amount = 0;
    private int serverId;
    private int loginId;
    private long uuid;

    private int goodsId;
    private String goodsName;
    private float goodsPrice;
    private int goodsNum;
    private String extraMsg;

    private String nickName;
    private int level;

    private String orderId;

    protected ThirdPay(Bundle bundle) {
        // Every numeric field arrives as a string and is parsed here; a missing key or non-numeric
        // text throws NumberFormatException out of the constructor, and no payment is started.
        serverId = Integer.parseInt(bundle.getString("PAY_SERVER_ID"));
        loginId = Integer.parseInt(bundle.getString("PAY_LOGIN_ID"));
        uuid = Long.parseLong(bundle.getString("PAY_UUID"));

        goodsId = Integer.parseInt(bundle.getString("PAY_GOODS_ID"));
        goodsName = bundle.getString("PAY_GOODS_NAME");
        goodsPrice = Float.parseFloat(bundle.getString("PAY_GOODS_PRICE"));
        goodsNum = Integer.parseInt(bundle.getString("PAY_GOODS_NUM"));
        extraMsg = bundle.getString("PAY_EXTRA_MSG");

        nickName = bundle.getString("PAY_NICKNAME");
        level = Integer.parseInt(bundle.getString("PAY_LEVEL"));

        int unionId = Integer.parseInt(GameApplication.getKey("UNION_ID"));
        // UNION_ID has to be a numeric key in GameApplication or parsing fails just before this;
        // the order id combines it with the server, login, uuid, goods id and count.
        orderId = OrderIdCreator.createOrderId(serverId, loginId, uuid, unionId, goodsId, goodsNum);

        amount = goodsPrice * goodsNum;

        String loginIdStr = String.valueOf(loginId);
        // The total is truncated to whole units before it reaches the SDK: a price of 6.0 times 3
        // gives "18", while 0.99 times 1 gives "0".
        String amountStr = String.valueOf((int) amount);
        String serverIdStr = String.valueOf(serverId);
        Log.e("--- sdk info", "--- loginIdStr:" + loginIdStr);
        Log.e("--- sdk info", "--- amountStr:" + amountStr);
        Log.e("--- sdk info", "--- serverIdStr:" + serverIdStr);
        Log.e("--- sdk info", "--- goodsName:" + goodsName);
        Log.e("--- sdk info", "--- orderId:" + orderId);
        // goodsName fills two consecutive arguments of showPay.
        LoginGameActivity.sdkmanager.showPay(mGameActivity,
                loginIdStr,
                amountStr, serverIdStr, goodsName,
                goodsName, orderId, new OnPaymentListener() {
                    @Override
                    public void paymentSuccess(
                            PaymentCallbackInfo paymentcallbackinfo) {
                        // 支付成功
                        Toast.makeText(
                                mGameActivity,
                                "充值金额数：" + paymentcallbackinfo.money + " 消息提示："
                                        + paymentcallbackinfo.msg, Toast.LENGTH_LONG)
                                .show();
                    }

                    @Override
                    public void paymentError(PaymentErrorMsg paymenterrormsg) {
                        // 支付异常
                        Toast.makeText(
                                mGameActivity,
                                "充值失败：code:" + paymenterrormsg.code + "  ErrorMsg:"
                                        + paymenterrormsg.msg + "  预充值的金额："
                                        + paymenterrormsg.money, Toast.LENGTH_LONG)
                                .show();
                    }
                });
    }
}
