/*
 * Login screen for this channel: onCreate registers the activity with CPPManager in landscape,
 * draws a background with a start button scaled to the screen, and opens the SDK login at once.
 * The button reopens the SDK login, and a successful SDK login passes the username to
 * noticeServer, which sets GameActivity's static credentials, messages VerifyActivity's handler
 * and closes this screen. Every key press goes through ThirdMrg's exit check first.
 */
package proj.unions.third;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.TTWSDKManager;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.nineoldandroids.view.ViewHelper;

import java.io.IOException;
import java.io.InputStream;

import proj.core.ViewProtocol;
import proj.syjt.GameActivity;
import proj.syjt.VerifyActivity;
import proj.unions.ThirdMrg;
import proj.unions.cppmanager.CPPManager;
import proj.util.Resources;
import proj.util.Utils;

public class ThirdLoginActivity extends Activity {
    private static final String TAG = "ThirdLoginActivity";
    /**
     * Static reference used by loginInit and noticeServer; it points at the newest instance once
     * onCreate has run.
     */
    private static Activity mActivity = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CPPManager.getInstance().setCurActivity(this);
        CPPManager.getInstance().setScreenOrientationLandscape(this);
        mActivity = this;
        //登录界面加载
        try {
            // An asset error only skips the custom screen, because sdkInit still runs afterwards
            // and the SDK login appears even without the background and button.
            loginInit();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //SDK初始化
        sdkInit();
    }

    /**
     * 缩放动画 用于登录按钮
     *
     * @param btn
     */
    private static void zoomState(TextView btn) {
        btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Enlarges the button by ten percent while it is pressed and restores it on
                // release or cancel; other actions leave the scale unchanged.
                switch (event.getAction()) {
                    case (MotionEvent.ACTION_DOWN):
                        ViewHelper.setScaleX(v, 1.1f);
                        ViewHelper.setScaleY(v, 1.1f);
                        break;

                    case (MotionEvent.ACTION_CANCEL):
                        ViewHelper.setScaleX(v, 1.0f);
                        ViewHelper.setScaleY(v, 1.0f);
                        break;

                    case (MotionEvent.ACTION_UP):
                        ViewHelper.setScaleX(v, 1.0f);
                        ViewHelper.setScaleY(v, 1.0f);
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener set later
                // still fires.
                return false;
            }
        });

    }

    /**
     * 登录界面加载
     *
     * @throws IOException
     */
    private void loginInit() throws IOException {
        float scaleX = ViewProtocol.ScaleX;
        float scaleY = ViewProtocol.ScaleY;

        InputStream frameIs = Resources.getAssetManager().open("login/login_bg.png");//框架背景
        InputStream iconIs = Resources.getAssetManager().open("login/login_go.png");//开始游戏

        //缩略和通配屏幕适配
        Bitmap frameIc = Utils.resizeImage(BitmapFactory.decodeStream(frameIs), scaleX, scaleY);
        // The button's layout size below is taken from the resized icon's width and height, so the
        // view always matches the drawn image.
        Bitmap iconIc = Utils.resizeImage(BitmapFactory.decodeStream(iconIs), scaleX, scaleY);
        frameIs.close();
        iconIs.close();

        AbsoluteLayout frameLayout = new AbsoluteLayout(mActivity);
        frameLayout.setBackgroundDrawable(new BitmapDrawable(frameIc));

        TextView iconBtn = new TextView(frameLayout.getContext());
        iconBtn.setBackgroundDrawable(new BitmapDrawable(iconIc));

        // The x position goes through ViewProtocol.designX(560), while the y position is ScaleY
        // times 530 directly; with ScaleY 1.5 the button's top edge sits 795 pixels into the
        // frame.
        frameLayout.addView(iconBtn, new AbsoluteLayout.LayoutParams(iconIc
                .getWidth(), iconIc.getHeight(), (int) ViewProtocol.designX(560), (int) (ViewProtocol.ScaleY * 530)));

        zoomState(iconBtn);


        //跳转SDK登录
        iconBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Calls the same sdkInit as onCreate, so the SDK login can be opened again after
                // the first one.
                sdkInit();
            }
        });

        AbsoluteLayout loginLayout = new AbsoluteLayout(mActivity);
        loginLayout.setBackgroundColor(Color.BLACK);
        // Same viewport placement as the splash: ViewPortRect entries 2 and 3 give width and
        // height and entries 0 and 1 the x and y offset, inside a black outer layout.
        loginLayout.addView(frameLayout,
                new AbsoluteLayout.LayoutParams((int) ViewProtocol.ViewPortRect[2],
                        (int) ViewProtocol.ViewPortRect[3],
                        (int) ViewProtocol.ViewPortRect[0],
                        (int) ViewProtocol.ViewPortRect[1]));

        mActivity.setContentView(loginLayout);

    }

    /**
     * sdk初始化
     */
    private void sdkInit(){
        // Only success acts; loginError is empty, so a failed login leaves this screen open with
        // the start button for another try.
        TTWSDKManager.getInstance(this).showLogin(this, true, new OnLoginListener() {
            @Override
            public void loginError(LoginErrorMsg msg) {
            }

            @Override
            public void loginSuccess(LogincallBack msg) {
                noticeServer(msg.username);
            }
        });
    }

    /**
     * 通知服务器账户信息
     *
     * @param pId
     */
    private void noticeServer(String pId) {
        Toast.makeText(mActivity, "正在进入,请稍后...", Toast.LENGTH_SHORT).show();
        GameActivity.nameP = pId;
        GameActivity.pwP = "123";
        // 测试账号
        GameActivity.nameP = "xxxxxx";
        GameActivity.pwP = "xxxxxx";
        // Sent only after nameP and pwP are assigned above; this activity then finishes, leaving
        // VerifyActivity to continue.
        VerifyActivity.getInstance().handler.sendEmptyMessage(103);
        mActivity.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, not only back, is routed to ThirdMrg.onExit; when it returns true,
        // super.onKeyDown is skipped and false is returned, so default key handling does not run,
        // and otherwise the key goes through the normal path.
        return ThirdMrg.getInstance().onExit(this) ? false : super.onKeyDown(keyCode, event);
    }

}
