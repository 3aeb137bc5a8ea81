/*
 * Activity form of the same payment request as ThirdPay. onCreate reads the pay fields from the
 * launching Intent's extras, parses them, derives the order id and truncated amount, and opens the
 * SDK payment screen with this activity as the host. Toasts are shown with the application context
 * rather than the activity.
 */
package proj.unions.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;

import proj.core.GameApplication;
import proj.syjt.LoginGameActivity;
import proj.unions.IUnion;
import proj.unions.general.OrderIdCreator;

public class ThirdPayActivity extends Activity implements IUnion {
    private static final String TAG = "ThirdPay";
    private static Activity mActivity = null;

    private float amount = 0;
    private int serverId;
    private int loginId;
    private long uuid;
    private int goodsId;
    private String orderId;
    private String goodsName;
    private float goodsPrice;
    private int goodsNum;
    private String extraMsg;
    private String nickName;
    private int level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static so the current pay activity can be reached; it points at the newest instance
        // after onCreate.
        mActivity = this;
        Intent intent = getIntent();
        // The launching Intent has to carry every PAY_ key as a string; the numeric ones are
        // parsed below and throw NumberFormatException when missing or malformed.
        Bundle bundle = intent.getExtras();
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
        orderId = OrderIdCreator.createOrderId(serverId, loginId, uuid, unionId, goodsId, goodsNum);

        amount = goodsPrice * goodsNum;

        String loginIdStr = String.valueOf(loginId);
        // Same rule as ThirdPay: price times count is cut to an int, so 2.5 times 3 gives 7.5 and
        // is sent as "7".
        String amountStr = String.valueOf((int) amount);
        String serverIdStr = String.valueOf(serverId);
        Log.e("--- sdk info", "--- loginIdStr:" + loginIdStr);
        Log.e("--- sdk info", "--- amountStr:" + amountStr);
        Log.e("--- sdk info", "--- serverIdStr:" + serverIdStr);
        Log.e("--- sdk info", "--- goodsName:" + goodsName);
        Log.e("--- sdk info", "--- orderId:" + orderId);
        // Unlike ThirdPay, the host is this activity rather than GameActivity's instance;
        // goodsName again fills two consecutive arguments.
        LoginGameActivity.sdkmanager.showPay(this,
                loginIdStr,
                amountStr, serverIdStr, goodsName,
                goodsName, orderId, new OnPaymentListener() {
                    @Override
                    public void paymentSuccess(
                            PaymentCallbackInfo paymentcallbackinfo) {
                        // 支付成功
                        Toast.makeText(
                                getApplication(),
                                "充值金额数：" + paymentcallbackinfo.money + " 消息提示："
                                        + paymentcallbackinfo.msg, Toast.LENGTH_LONG)
                                .show();
                    }

                    @Override
                    public void paymentError(PaymentErrorMsg paymenterrormsg) {
                        // 支付异常
                        Toast.makeText(
                                getApplication(),
                                "充值失败：code:" + paymenterrormsg.code + "  ErrorMsg:"
                                        + paymenterrormsg.msg + "  预充值的金额："
                                        + paymenterrormsg.money, Toast.LENGTH_LONG)
                                .show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
