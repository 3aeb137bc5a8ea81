/*
 * Shows a full-screen login panel and runs a third-party SDK login. On success it joins the SDK's
 * sign, username and login time into one '#'-separated string, stores it as the shared login name
 * with a fixed password, and calls enterSecond, which also hides the panel. Login is requested
 * automatically from onCreate through sdkInit, and again from the panel's button or from
 * showLogin. The static sdkmanager is assigned in sdkInit, and thirdLogin, onResume and onStop all
 * dereference it.
 */
package proj.syjt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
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
import proj.unions.ThirdMrg;
import proj.unions.cppmanager.CPPManager;
import proj.util.Resources;
import proj.util.Utils;

public class LoginGameActivity extends GameActivity 
{
	/**
	 * Static and assigned once per onCreate, so every instance shares the most recently obtained
	 * manager.
	 */
	public static TTWSDKManager sdkmanager = null;	
	
	/**
	 * Root of the login panel. It stays null until uiInit finishes, and loginBegin and loginEnd
	 * dereference it.
	 */
	private AbsoluteLayout mLoginUI = null;
	
   /**
    * Unpacks the "sid" string that noticeServer_asyn puts in a Message and passes it to
    * noticeServer on this handler's looper thread, which is the thread that built the activity
    * object.
    */
   Handler myHandler = new Handler() {			
		
		public void handleMessage(Message msg) {
			
			String sid = msg.getData().getString("sid");
			
			noticeServer(sid);
		}
	};
	
	@Override
	public void enterSecond() 
	{
		super.enterSecond();
		
		// The parent's enterSecond runs first, then the login panel is hidden.
		loginEnd();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		sdkInit();
	}
	
	@Override
	protected void uiInit(FrameLayout aLayout) 
	{
		try 
		{
			// Asset bitmaps are stretched by these factors so art drawn at the design size fits
			// the viewport.
			float fScaleX = ViewProtocol.ScaleX;
			float fScaleY = ViewProtocol.ScaleY;
			
	    	InputStream ims = Resources.getAssetManager().open("login/login_bg.png");
	        Bitmap bg = BitmapFactory.decodeStream(ims);
	        ims.close();
	        bg = Utils.resizeImage(bg, fScaleX, fScaleY);

	    	AbsoluteLayout mWndLoginPass = new AbsoluteLayout(mActivity);
	    	mWndLoginPass.setBackgroundDrawable(new BitmapDrawable(bg));

			
	    	ims = Resources.getAssetManager().open("login/login_go.png");
	    	bg = BitmapFactory.decodeStream(ims);
	    	ims.close();
	    	bg = Utils.resizeImage(bg, fScaleX, fScaleY);
	        
			TextView btnLoginPass = new TextView(mWndLoginPass.getContext());			
			btnLoginPass.setBackgroundDrawable(new BitmapDrawable(bg));
			// Width and height come from the already-scaled bitmap; x goes through
			// ViewProtocol.designX, while y is just 530 scaled by ScaleY.
			mWndLoginPass.addView(btnLoginPass, new AbsoluteLayout.LayoutParams(bg.getWidth(), bg.getHeight(), (int) (ViewProtocol.designX(560.0f)), (int) (ViewProtocol.ScaleY * 530.0f)));
			
			zoomState(btnLoginPass);
			
			btnLoginPass.setOnClickListener(new View.OnClickListener() {

		        	@Override
		        	public void onClick(View arg0) {
						thirdLogin();			
		        	}				      		       
		      });
			
			mLoginUI = new AbsoluteLayout(mActivity);
			mLoginUI.setBackgroundColor(Color.BLACK);
			// The background window is placed by ViewPortRect read as [x, y, width, height], and
			// the black mLoginUI shows around it.
			mLoginUI.addView(mWndLoginPass,new AbsoluteLayout.LayoutParams((int)ViewProtocol.ViewPortRect[2],(int)ViewProtocol.ViewPortRect[3],
					(int)ViewProtocol.ViewPortRect[0],(int)ViewProtocol.ViewPortRect[1]));
			aLayout.addView(mLoginUI);
			
		} catch (final IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Enlarges the button by 10% while pressed and restores it on release or cancel.
	 */
	private static void zoomState (TextView btn) {
		btn.setOnTouchListener(new View.OnTouchListener() {
			 
		        @Override
		        public boolean onTouch(View v, MotionEvent event) {
		            switch (event.getAction()) {
		            case MotionEvent.ACTION_DOWN:
		           	 ViewHelper.setScaleX(v, 1.1f);
				 	 ViewHelper.setScaleY(v, 1.1f);

		                break;
		            case MotionEvent.ACTION_UP:
		              	ViewHelper.setScaleX(v, 1.0f);
				 		ViewHelper.setScaleY(v, 1.0f);
		                break;
		            case MotionEvent.ACTION_CANCEL:
		            	ViewHelper.setScaleX(v, 1.0f);
				 		ViewHelper.setScaleY(v, 1.0f);
		                break;
		            }
		
		            // Returning false leaves the event unconsumed, so the view still performs its
		            // click and onClick fires; returning true would stop the click.
		            return false;
		        }
		    });
	}
	
	@Override
	public void loginBegin() 
	{
		super.loginBegin();
		
		mLoginUI.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void loginEnd() 
	{
		super.loginEnd();
		
		mLoginUI.setVisibility(View.GONE);
	}
	
	public void showLogin()
	{
		loginBegin();
		thirdLogin();
	}
	
	private void sdkInit()
	{
		sdkmanager = TTWSDKManager.getInstance(this);			
		// Login is requested as soon as the manager exists, so the SDK dialog opens at startup.
		thirdLogin();	
	}
	
	private void thirdLogout(){		
		if(isLogined())
		{
			CPPManager.getInstance().exitGame(true);	
		}
	}
	
	private void thirdLogin()
	{		
		sdkmanager.showLogin(this, true, new OnLoginListener(){
			@Override
			public void loginError(LoginErrorMsg arg0) {
				
			}
			public void loginSuccess(LogincallBack msg) {	
				sdkmanager.showFloatView();
				String sign = msg.sign;			
				long logintime= msg.logintime;	
				String username =msg.username;
				// For example, sign "ab", username "u1" and logintime 42 give "ab#u1#42".
				String strSid = sign+"#"+username+"#"+String.valueOf(logintime);
				noticeServer(strSid);
				Log.e("--- sdk info","--- login success : " +strSid);
			}});
	}	
	
	private void noticeServer_asyn(final String strSid)
	{
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("sid", strSid);
		msg.setData(data);
		myHandler.sendMessage(msg);
	}
	
	private void noticeServer(final String strSID)
	{
		Toast.makeText(mActivity, "正在进入,请稍后...", Toast.LENGTH_SHORT).show();
		// CPPManager.returnResultToCPP hands these two inherited fields to native code when it
		// asks for the login name and password.
		nameP = strSID;
		pwP = "123456";
		enterSecond();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The third-party manager sees every key press before any back-key handling here.
		ThirdMrg.getInstance().onKeyDown(this, keyCode, event);		

		// the back key is consumed only when the third party handles the exit
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0 && ThirdMrg.getInstance().onExit(this)) 
		{ 
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	public void onStart() 
	{
		super.onStart();
	}
	
	@Override
	public void onStop()
	{
		// The SDK float view is removed while stopped and shown again in onResume.
		sdkmanager.removeFloatView();
		super.onStop();
	}

	protected void onPause() 
	{
		super.onPause();
	}

	@Override
	protected void onResume() 
	{
		sdkmanager.showFloatView();
		super.onResume();
	}

	@Override
	protected void onDestroy() 
	{		
		super.onDestroy();		
	}
}
