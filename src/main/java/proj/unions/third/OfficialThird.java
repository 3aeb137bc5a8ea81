/*
 * Plugs the official login and payment flow into the AbsThird hooks that the rest of the game
 * calls. getUnions and getUnionsPays name ThirdLoginActivity and ThirdPayActivity, doLogin starts
 * the login activity from whichever host activity is available, and doPay hands the payment bundle
 * straight to ThirdPay, whose constructor opens the SDK payment screen. The lifecycle, message,
 * key and result hooks are empty here, and onExit is the only one that acts, by asking the player
 * to confirm quitting.
 */
package proj.unions.third;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import proj.syjt.GameActivity;
import proj.syjt.MyHandler;
import proj.syjt.VerifyActivity;
import proj.ui.ConfirmDialog;
import proj.unions.AbsThird;
import proj.unions.cppmanager.CPPManager;
import proj.util.I18n;

/**
 * 官方登录接入
 */
public class OfficialThird extends AbsThird {

    @Override
    public Class getUnions() {
        return ThirdLoginActivity.class;
    }

    @Override
    public Class getUnionsPays() {
        return ThirdPayActivity.class;
    }

    @Override
    public void doLogin(final GameActivity tpActivity) {
        // When no GameActivity is passed, the VerifyActivity singleton serves as both context and
        // starter; both branches launch the same class returned by getUnions.
        if (tpActivity != null) {
            Intent intent = new Intent(tpActivity, getUnions());
            tpActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(VerifyActivity.getInstance(), getUnions());
            VerifyActivity.getInstance().startActivity(intent);
        }
    }

    @Override
    public void doPay(final GameActivity tpActivity, Bundle bundle) {
        // The new object is not kept, because all payment work, from parsing the bundle to opening
        // the SDK pay screen, happens inside the ThirdPay constructor.
        new ThirdPay(bundle);
    }

    @Override
    public void handleMessage(Message msg, MyHandler mHandler) {
    }

    @Override
    public void onCreate(final Activity tpActivity, Bundle bundle) {
    }

    @Override
    public void onStart(final Activity tpActivity) {
    }

    @Override
    public void onResume(final Activity tpActivity) {
    }

    @Override
    public void onPause(final Activity tpActivity) {
    }

    @Override
    public void onStop(final Activity tpActivity) {
    }

    @Override
    public void onDestroy(final Activity tpActivity) {

    }

    @Override
    public void onKeyDown(final Activity tpActivity, final int keyCode, final KeyEvent event) {
    }

    @Override
    public boolean onActivityResult(final Activity tpActivity, int requestCode, int resultCode, Intent data) {

        return false;
    }

    @Override
    public boolean onExit(final Activity tpActivity) {
        // The method returns before the dialog appears, since the dialog is built later on the UI
        // thread; true means a dialog was scheduled, false means there was no usable activity to
        // show it in.
        boolean isEsc = true;
        if (tpActivity != null && !tpActivity.isFinishing()) {
            tpActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ConfirmDialog confirmDialog = new ConfirmDialog(tpActivity) {
                        @Override
                        public boolean onClickPositive() {
                            return true;
                        }

                        @Override
                        public boolean onClickNegative() {
                            // Only this button releases the game resources through CPPManager; the
                            // other button just returns true and does nothing else.
                            CPPManager.getInstance().releaseGameRes();
                            return true;
                        }
                    };
                    confirmDialog.setPositiveString(I18n.c("confirm_dialog_crash_report_negative"));
                    confirmDialog.setNegativeString(I18n.c("confirm_dialog_negetive"));
                    confirmDialog.setTitle(I18n.c("app_name"));
                    confirmDialog.setMessage("退出" + I18n.c("app_name") + "?");
                    // Not cancelable, so the player has to pick one of the two buttons; back or an
                    // outside tap will not dismiss it.
                    confirmDialog.setCancelable(false);
                    Dialog dialog = confirmDialog.create();
                    dialog.show();
                }
            });
        } else {
            isEsc = false;
        }
        return isEsc;
    }
}
