package proj.syjt;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import proj.unions.ThirdMrg;
import proj.unions.third.ThirdConstDefine;

/**
 * VerifyActivity's messages: 102, the native side asks for the login again; 103, the official
 * login has set GameActivity.nameP and pwP. Others go to the third.
 */
public class MyHandler extends Handler
{
	public MyHandler()
	{
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg)
	{
		GameActivity game = GameActivity.getInstance();
		if (msg.what == 102)
		{
			if (ThirdConstDefine.isLoginGameActivity)
			{
				((LoginGameActivity) game).showLogin();
			}
			else
			{
				ThirdMrg.getInstance().doLogin(game);
			}
		}
		else if (msg.what == 103)
		{
			if (game != null && !game.isFinishing())
			{
				game.enterSecond();
			}
			else
			{
				VerifyActivity verify = VerifyActivity.getInstance();
				verify.startActivity(new Intent(verify, GameActivity.class));
			}
		}
		else
		{
			ThirdMrg.getInstance().handleMessage(msg, this);
		}
	}
}
